/*
 * Shows a title-less two-button exit prompt, reports the choice to the starting activity as a
 * result code, then closes.
 */
package com.ixdador.iuugame.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AlertActivity extends Activity {
	public Button Exit;
	public Button Cancle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Exit = findViewById(R.id.exit_game);
		Cancle = findViewById(R.id.cancle_exit);
		Exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 1 makes MainActivity.onActivityResult finish itself; code 2 below falls to
				// its default case.
				AlertActivity.this.setResult(1, new Intent());
				AlertActivity.this.finish();
			}
		});
		Cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertActivity.this.setResult(2, new Intent());
				AlertActivity.this.finish();
			}
		});
	}
}

// Replacement for the push service's client: the device's push tags, kept in SharedPreferences.
package com.umeng.message.tag;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class TagManager {
	private static final String TAGS = "tags";
	private final SharedPreferences prefs;

	public TagManager(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public void reset() {
		prefs.edit().remove(TAGS).commit();
	}

	public Result add(String... tags) {
		// Tags are only stored locally; the real client sends them to the push server.
		Set<String> held = new TreeSet<>(prefs.getStringSet(TAGS, Collections.emptySet()));
		Collections.addAll(held, tags);
		boolean ok = prefs.edit().putStringSet(TAGS, held).commit();
		return new Result("status=" + (ok ? "ok" : "fail") + " tags=" + held);
	}

	public static class Result {
		private final String text;

		Result(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}

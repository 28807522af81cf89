/*
 * Gives f_2 a store that is always available, in the app's default SharedPreferences. The read and
 * write methods use the same key, computed by h_2.f from a fixed string.
 */
package com.tencent.a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class d_2 extends f_2 {
	public d_2(Context context) {
		super(context);
	}

	@Override
	public final boolean a() {
		// Returning true makes f_2's read and write paths always go through this store.
		return true;
	}

	@Override
	public final String b() {
		synchronized (this) {
			Log.i("MID", "read mid from sharedPreferences");
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.a_5);
			String val = sharedPreferences.getString(h_2.f("4kU71lN96TJUomD1vOU9lgj9Tw=="), null);
			return val;
		}
	}

	@Override
	public final void a(String value) {
		synchronized (this) {
			Log.i("MID", "write mid to sharedPreferences");
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.a_5);
			SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
			String key = h_2.f("4kU71lN96TJUomD1vOU9lgj9Tw==");
			sharedPreferencesEdit.putString(key, value);
			// commit saves synchronously, so the value is persisted before the lock is released.
			sharedPreferencesEdit.commit();
		}
	}
}

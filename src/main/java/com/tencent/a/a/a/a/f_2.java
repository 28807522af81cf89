package com.tencent.a.a.a.a;

import android.content.Context;

public abstract class f_2 {
	public Context a_5 = null;

	public f_2(Context context) {
		this.a_5 = context;
	}

	public abstract boolean a();

	public abstract String b();

	// Reads the stored value, decodes it and parses it
	public final c_2 o() {
		if (this.a()) {
			String decoded = h_2.f(this.b());
			c_2 mid = null;
			if (decoded != null) {
				mid = c_2.e(decoded);
			}
			return mid;
		}

		return null;
	}

	public abstract void a(String value);

	// Encodes the value and writes it to the store
	public final void a(c_2 mid) {
		// A null value is ignored and the store is left untouched.
		if (mid == null) {
			return;
		}
		String plain = mid.toString();
		// A subclass that reports itself unavailable skips the write, and o() then returns null.
		if (this.a()) {
			String encoded = h_2.g(plain);
			this.a(encoded);
		}
	}
}

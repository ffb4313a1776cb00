/*
 * Wraps android.util.Log behind the static DEBUG switch. Each string method passes tag and message
 * to the platform method of the same level, but only while DEBUG is true. The boolean, int, long,
 * float and double overloads prefix the value with its type in parentheses and pass that to the
 * string method of the same level, so the same switch governs them. For example, d("net", 42)
 * writes "(int)42" at debug level. DEBUG is public and mutable, so any code can turn all output
 * off or on at runtime.
 */
package com.telvilor.utils;

public class Log {

	// 控制是否输出log
	public static boolean DEBUG = true;

	// ---------------------------string----------------------
	public static void v(String tag, String msg) {
		// The platform call's return value is dropped, and nothing is written while DEBUG is
		// false.
		if (DEBUG) {
			android.util.Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}

	// -----------------------primitive---------------------
	public static void v(String tag, boolean msg) {
		// v("t", true) logs "(boolean)true" at verbose level.
		v(tag, "(boolean)" + msg);
	}

	public static void v(String tag, int msg) {
		v(tag, "(int)" + msg);
	}

	public static void v(String tag, long msg) {
		v(tag, "(long)" + msg);
	}

	public static void v(String tag, float msg) {
		// The value uses Java's string conversion, so 1.5f becomes "(float)1.5".
		v(tag, "(float)" + msg);
	}

	public static void v(String tag, double msg) {
		v(tag, "(double)" + msg);
	}

	// -----------------------primitive---------------------
	public static void d(String tag, boolean msg) {
		d(tag, "(boolean)" + msg);
	}

	public static void d(String tag, int msg) {
		d(tag, "(int)" + msg);
	}

	public static void d(String tag, long msg) {
		d(tag, "(long)" + msg);
	}

	public static void d(String tag, float msg) {
		d(tag, "(float)" + msg);
	}

	public static void d(String tag, double msg) {
		d(tag, "(double)" + msg);
	}

	// -----------------------primitive---------------------
	public static void i(String tag, boolean msg) {
		i(tag, "(boolean)" + msg);
	}

	public static void i(String tag, int msg) {
		i(tag, "(int)" + msg);
	}

	public static void i(String tag, long msg) {
		i(tag, "(long)" + msg);
	}

	public static void i(String tag, float msg) {
		i(tag, "(float)" + msg);
	}

	public static void i(String tag, double msg) {
		i(tag, "(double)" + msg);
	}

	// -----------------------primitive---------------------
	public static void w(String tag, boolean msg) {
		w(tag, "(boolean)" + msg);
	}

	public static void w(String tag, int msg) {
		w(tag, "(int)" + msg);
	}

	public static void w(String tag, long msg) {
		w(tag, "(long)" + msg);
	}

	public static void w(String tag, float msg) {
		w(tag, "(float)" + msg);
	}

	public static void w(String tag, double msg) {
		w(tag, "(double)" + msg);
	}

	// -----------------------primitive---------------------
	public static void e(String tag, boolean msg) {
		// Errors also route through e(String, String), so they too are suppressed when DEBUG is
		// false.
		e(tag, "(boolean)" + msg);
	}

	public static void e(String tag, int msg) {
		e(tag, "(int)" + msg);
	}

	public static void e(String tag, long msg) {
		e(tag, "(long)" + msg);
	}

	public static void e(String tag, float msg) {
		e(tag, "(float)" + msg);
	}

	public static void e(String tag, double msg) {
		e(tag, "(double)" + msg);
	}

}

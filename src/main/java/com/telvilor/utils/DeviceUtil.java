/*
 * Keeps a random per-install id in the private "device" preferences and asks the PackageManager
 * whether a package is installed.
 */
package com.telvilor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class DeviceUtil {

	/** 本次安装的标识：第一次调用时随机生成并保存，之后一直不变 */
	public static String getUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// apply writes in the background, but the in-memory preferences already hold the
			// value, so later calls return the same id.
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	/** 是否安装了包名为 pkg 的应用 */
	public static boolean isAppInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

/*
 * Starts StandInServer, routes traffic through it as a proxy, then boots the app under Robolectric
 * and prints what its launcher activity shows. The launcher class comes from the package's launch
 * intent rather than being named in code, and the server is stopped after printing.
 */
package com.milevan.medex.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part when the app is started by hand (README): starts the stand-in servers, then the
 * application and the manifest's MAIN/LAUNCHER activity as a phone would, and prints the first screen's
 * visible texts. Not a test: surefire runs it only when named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer(System.out::println);
		server.start();
		// Set before the activity is built, so the whole start-up runs with the proxy in place.
		server.useAsProxy();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs queued main-thread work 100 times with 30 ms sleeps, about 3 s in all, so replies
		// have time to reach the screen before it is printed.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		System.out.println("== " + launcher.getName() + " shows:");
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is hidden, so hidden subtrees are
		// skipped. Texts print in depth-first layout order.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

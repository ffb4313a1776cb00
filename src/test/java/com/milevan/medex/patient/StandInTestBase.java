package com.milevan.medex.patient;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milevan.medex.patient.activity.LoginActivity;

import com.milevan.medex.patient.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers for each test, lets a test wait for the app's answers and go through the
 * screens as a person would: following started screens, typing, clicking, reading texts, dialogs, toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

	/** The seed patient of stubs/standin/seed.json. */
	protected static final String PATIENT = "13800138000", PASSWORD = "123456";

	/**
	 * Copy-on-write so the server can append while the test thread iterates in lastLog and in
	 * stream counts.
	 */
	protected final List<String> serverLog = new CopyOnWriteArrayList<>();
	protected StandInServer server;

	@Before
	public void startServer() {
		server = new StandInServer(serverLog::add);
		server.start();
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		// The app's shared request queue is stopped first, so its worker threads halt before the
		// server goes away.
		BaseApplication.getInstance().getRequestQueue().stop();
		server.stop();
	}

	/** Logs the seed patient in through the login screen, as a person would. */
	protected static void logIn() {
		logInAs(Robolectric.buildActivity(LoginActivity.class).setup().get(), PATIENT, PASSWORD);
		waitFor(() -> BaseApplication.getInstance().isLogin());
	}

	/** Types id and password on the login screen and presses 登录. */
	protected static void logInAs(LoginActivity login, String id, String pw) {
		type(view(login), R.id.tv_userid, id);
		type(view(login), R.id.tv_pw, pw);
		click(view(login), R.id.btn_login);
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time, ten seconds from the call; the condition is checked
		// after each idle, so one that is already true returns after a single idle.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// The pause lets background threads make progress between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interruption becomes a test failure instead of a silent continue.
				throw new AssertionError(e);
			}
		}
	}

	/** The last line of the stand-in's log that contains the given text. */
	protected String lastLog(String containing) {
		// Each match overwrites the last, so the final match wins; null when no line matches.
		String found = null;
		for (String line : serverLog) {
			if (line.contains(containing)) {
				found = line;
			}
		}
		return found;
	}

	/** Builds the screen that the activity started last, checking its class. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		// Only explicit intents pass: the class name comes from the component, which an implicit
		// intent lacks.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The screen is built from the same intent, so it sees the extras the previous screen set.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view and builds the screen that the click started, checking its class. */
	protected static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
		click(view(from), id);
		return next(from, type);
	}

	protected static View view(Activity a) {
		// The decor view, so that searches cover the whole window.
		return a.getWindow().getDecorView();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** Clicks and runs the main looper (ButterKnife ignores a second click before it runs). */
	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		// An always-true condition idles the looper exactly once.
		waitFor(() -> true);
	}

	/** The first shown TextView under v whose text passes the check, or null. */
	protected static TextView find(View v, Predicate<String> check) {
		// isShown is false when the view or any ancestor is hidden, so hidden subtrees are
		// skipped.
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && check.test(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		// Depth-first in child order: the first match in layout order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), check);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first shown TextView under v with exactly this text, or null. */
	protected static TextView find(View v, String text) {
		return find(v, text::equals);
	}

	/** Whether v shows a text that contains the given one. */
	protected static boolean shows(View v, String text) {
		return find(v, t -> t.contains(text)) != null;
	}

	/** The showing alert (not a progress dialog) with this message, or null. */
	protected static Dialog alert(String message) {
		// Robolectric keeps every dialog ever shown, so isShowing drops the dismissed ones; a
		// dialog without android.R.id.message is skipped.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView m = (TextView) d.findViewById(android.R.id.message);
			if (d.isShowing() && !(d instanceof ProgressDialog) && m != null && message.equals(m.getText().toString())) {
				return d;
			}
		}
		return null;
	}

	/** Waits for the alert, checks it and closes it, so that the same message can be seen again. */
	protected static void seeAlert(String message) {
		waitFor(() -> alert(message) != null);
		// Dismissing keeps a later wait from finding this same dialog again.
		alert(message).dismiss();
	}

	/** Waits for the alert, presses its positive button and waits until it is gone. */
	protected static void confirm(String message) {
		waitFor(() -> alert(message) != null);
		Dialog d = alert(message);
		// button1 is the positive button; the wait covers a dialog that closes itself later.
		d.findViewById(android.R.id.button1).performClick();
		waitFor(() -> !d.isShowing());
	}

	protected static void seeToast(String text) {
		// Only the latest toast counts, so a later, different toast hides an earlier match.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}

package com.milevan.medex.patient;

import android.os.Looper;
import android.widget.EditText;

import com.milevan.medex.patient.activity.LoginActivity;

import com.milevan.medex.patient.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers for each test and lets a test wait for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

	/** The seed patient of stubs/standin/seed.json. */
	protected static final String PATIENT = "13800138000", PASSWORD = "123456";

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
		BaseApplication.getInstance().getRequestQueue().stop();
		server.stop();
	}

	/** Logs the seed patient in through the login screen, as a person would. */
	protected static void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.tv_userid)).setText(PATIENT);
		((EditText) login.findViewById(R.id.tv_pw)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> BaseApplication.getInstance().isLogin());
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	protected static void waitFor(BooleanSupplier condition) {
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
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The last line of the stand-in's log that contains the given text. */
	protected String lastLog(String containing) {
		String found = null;
		for (String line : serverLog) {
			if (line.contains(containing)) {
				found = line;
			}
		}
		return found;
	}
}

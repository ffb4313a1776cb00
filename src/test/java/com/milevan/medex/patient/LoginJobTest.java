/*
 * Logs in the seeded patient and checks the stored user id and the success toast, the base case
 * the other job tests rely on.
 */
package com.milevan.medex.patient;

import com.milevan.medex.patient.application.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class LoginJobTest extends StandInTestBase {

	@Test
	public void seedPatientLogsIn() {
		logIn();
		assertEquals(PATIENT, BaseApplication.getInstance().getUserid());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * ZB cancel reply whose body holds only a string code, kept as text rather than a number.
 */
package com.milevan.medex.patient.response;

/**
 * Reply of the ZB order cancel call; the body code "0" means cancelled.
 */
public class ZBCancelOrderResponse extends ZBBodyResponse<ZBCancelOrderResponse.Body> {

	public static class Body {
		private String code;

		public String getCode() {
			return code;
		}
	}
}

/*
 * Stand-in for xUtils 2's HttpException (no registry serves xUtils 2): why an HttpUtils request
 * failed, either a reply outside 2xx (the status code is in the message) or an I/O error (the cause).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}

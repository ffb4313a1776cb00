/*
 * Stand-in for xUtils 2's HttpRequest (no registry serves xUtils 2); only its method enum is used.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only POST is defined here; xUtils 2's HttpMethod also has GET, PUT, DELETE and other
		 * HTTP verbs.
		 */
		POST
	}
}

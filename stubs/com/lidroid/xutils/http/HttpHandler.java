/*
 * Stand-in for xUtils 2's HttpHandler (no registry serves xUtils 2): the handle HttpUtils.send
 * returns for a request under way. The app does not use it.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}

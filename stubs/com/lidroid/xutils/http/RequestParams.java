/*
 * Stand-in for xUtils 2's RequestParams (no registry serves xUtils 2): the files that HttpUtils.send
 * posts as multipart/form-data parts, in the order they were added.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	public final List<String> names = new ArrayList<String>();
	public final List<File> files = new ArrayList<File>();

	public void addBodyParameter(String name, File file) {
		names.add(name);
		files.add(file);
	}
}

package com.gallerex.dharani.android.businesslayer;

import android.content.Context;

import java.io.File;

/**
 * Downloaded image files for ImageLoader, kept in the app's cache folder and named after the hash
 * of their URL.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "ImageLoader");
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File getFile(String url) {
		// Distinct URLs can share a hash code and would then share one file.
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}
}

package com.gallerex.dharani.android.businesslayer;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Decoded images by URL for ImageLoader. Soft references let the system take the bitmaps back when
 * memory runs low; a collected or missing entry reads as null.
 */
public class MemoryCache {

	/**
	 * Synchronized so concurrent get and put calls don't corrupt the map. Entries are never
	 * removed; a collected bitmap leaves its key behind.
	 */
	private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap get(String id) {
		SoftReference<Bitmap> ref = cache.get(id);
		return ref == null ? null : ref.get();
	}

	public void put(String id, Bitmap bitmap) {
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}
}

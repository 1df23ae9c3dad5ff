/*
 * Fills ImageViews from a URL by trying a memory cache, then a file cache, then an HTTP download
 * into that file, on a pool of five threads. DisplayImage records in a weak map which URL each
 * view should show, then either sets a cached bitmap at once or queues a PhotosLoader. The loader,
 * and then BitmapDisplayer on the UI thread, check that the view still maps to the same URL, so a
 * view reused for another URL is not given this one's result. Decoding downsamples by powers of
 * two against the size field.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader 
{
	MemoryCache memoryCache=new MemoryCache();
	FileCache fileCache;
	/**
	 * Synchronized because caller threads write it and pool threads read it. Weak keys let views
	 * that are no longer referenced drop out without explicit removal.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService;

	public ImageLoader(Context context)
	{
		fileCache = new FileCache(context);
		executorService=Executors.newFixedThreadPool(5);
	}

	public void DisplayImage(String url, ImageView imageView, int requiredSize)
	{
		imageViews.put(imageView, url);

		// There is a single size for the whole loader; each call overwrites it, and decodeFile
		// reads whatever value is current when its worker runs.
		size = requiredSize;
		
		Bitmap bitmap = memoryCache.get(url);
		
		if(bitmap!=null)
		{
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}
		else
			queuePhoto(url, imageView);
	}

	private void queuePhoto(String url, ImageView imageView) 
	{
		PhotoToLoad p=new PhotoToLoad(url, imageView);

		executorService.submit(new PhotosLoader(p));
	}

	private Bitmap decodeFile(File f)
	{
        Bitmap bitmap = null;
        try
		{
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the full image is decoded once, at the
            // reduced scale.
            o.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsStream, null, o);
            boundsStream.close();

            //Find the correct scale value. It should be the power of 2.
            int REQUIRED_SIZE = size;
            
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            
            System.out.println(" tmp o.outWidth"+o.outWidth);
            System.out.println(" tmp o.outHeight"+o.outHeight);
            
            System.out.println(" tmp REQUIRED_SIZE"+REQUIRED_SIZE);

            System.out.println(" tmp scale"+scale);
            
            // Halves until either side falls below the required size. With 1200x900 and size 300:
            // 600x450 with scale 2, then 300x225 with scale 4, then 225 < 300 stops, so the image
            // decodes at scale 4, about 300x225.
            while(true)
            {   
                if(width_tmp < REQUIRED_SIZE || height_tmp < REQUIRED_SIZE) break;   
                width_tmp/=2;   height_tmp/=2;      scale*=2; 
            } 
            
            System.out.println(" tmp scale"+scale);


            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream decodeStream = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(decodeStream, null, o2);
            decodeStream.close();

        }
        catch(IOException e){}
        
        return bitmap;
   }
	
	
	int size = 300;


	//Task for the queue
	private class PhotoToLoad
	{
		public String url;
		public ImageView imageView;
		
		public PhotoToLoad(String u, ImageView i){
            url=u; 
            imageView=i;

		}
	}

	class PhotosLoader implements Runnable 
	{
		PhotoToLoad photoToLoad;

		PhotosLoader(PhotoToLoad photoToLoad)
		{
			this.photoToLoad=photoToLoad;
		}

		@Override
		public void run() 
		{
			// Skips the whole fetch if the view was already bound to another URL before this task
			// ran.
			if(imageViewReused(photoToLoad))
				return;

			Bitmap bmp=getBitmap(photoToLoad.url);

			// Cached before the second check, so a later request for the same URL can hit memory
			// even if this view has moved on.
			memoryCache.put(photoToLoad.url, bmp);

			if(imageViewReused(photoToLoad))
				return;

			BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad);

			// The view's context must be an Activity, or this cast throws.
			Activity a=(Activity)photoToLoad.imageView.getContext();

			a.runOnUiThread(bd);
		}
	}

	public Bitmap getBitmap(String url) 
	{
		File f = fileCache.getFile(url);

		//from file cache
		Bitmap b = decodeFile(f);
		
		if(b!=null)
			return b;
		
		//from web
		try{
			Bitmap bitmap=null;
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// The download is written into the cache file and then decoded from it, so the
			// downsampling applies and the next request finds the file.
			OutputStream os = new FileOutputStream(f);
			Utils.CopyStream(is, os);
			os.close();
			bitmap = decodeFile(f);
			return bitmap;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// A download cut short leaves no partial file to be read as the image later.
			f.delete();
			return null;
		}
	}

	boolean imageViewReused(PhotoToLoad photoToLoad)
	{
		String tag=imageViews.get(photoToLoad.imageView);
		
		// A null tag means the view was never registered or has been dropped from the weak map;
		// either case counts as reused.
		if(tag==null || !tag.equals(photoToLoad.url))
			return true;
		
		return false;
	}

	//Used to display bitmap in the UI thread
	class BitmapDisplayer implements Runnable
	{
		Bitmap bitmap;
		PhotoToLoad photoToLoad;

		public BitmapDisplayer(Bitmap b, PhotoToLoad p){
            bitmap=b;
            photoToLoad=p;
        }

		@Override
		public void run()
		{
			if(imageViewReused(photoToLoad))
				return;
			
			if(bitmap != null)
			{
				photoToLoad.imageView.setImageBitmap(bitmap);
				photoToLoad.imageView.setVisibility(View.VISIBLE);
			}
			
			else
			{
				// A failed load hides the view rather than leaving a previous image visible.
				photoToLoad.imageView.setVisibility(View.GONE);
			}
				
		}
	}
}

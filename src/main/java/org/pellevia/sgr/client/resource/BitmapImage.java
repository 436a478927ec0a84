/*
 * Wraps an Android Bitmap as an Image, passing size queries and recycle straight to it; getContent
 * returns that same Bitmap.
 */
package org.pellevia.sgr.client.resource;

import android.graphics.Bitmap;

/**
 * AndroidのBitmapのラッパー実装です
 * 
 * @see Image
 */

public class BitmapImage implements Image {
	public Bitmap bitmap;
	protected BitmapImage(final Bitmap b){bitmap=b;}
	@Override
	public int getHeight(){return bitmap.getHeight();}
	@Override
	public int getWidth(){return bitmap.getWidth();}
	@Override
	public void recycle(){bitmap.recycle();}
	@Override
	public Object getContent(){return bitmap;}
}

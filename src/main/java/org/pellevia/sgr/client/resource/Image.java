/*
 * Declares the size, recycle and raw-content access that loaded images offer.
 */
package org.pellevia.sgr.client.resource;

/**
 * 画像に関するインターフェースです。
 */

public interface Image {
	int getHeight();
	int getWidth();
	void recycle();
	Object getContent();
}

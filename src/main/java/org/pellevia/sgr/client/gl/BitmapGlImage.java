/*
 * Holds an image as an Android Bitmap in a package-visible field.
 */
package org.pellevia.sgr.client.gl;

import android.graphics.Bitmap;

public class BitmapGlImage extends GlImage {

    Bitmap bitmap;

}

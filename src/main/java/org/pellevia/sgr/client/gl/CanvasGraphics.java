/*
 * Implements the GlGraphics drawing calls on an Android Canvas through one shared Paint whose
 * color, style, typeface and size carry over between calls. Each shape method first sets the Paint
 * to FILL or STROKE, so the last color given to setColorRgba applies to both filled and outlined
 * shapes. Fonts map onto a static table of sixteen typefaces built by the first constructor and
 * indexed by face and by the bold and italic bits. Rectangles, the measured text size and the
 * canvas size live in reused scratch objects, so a returned pair is overwritten by the next call.
 * The canvas can be swapped with setCanvas and is dropped by release.
 */
package org.pellevia.sgr.client.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import org.pellevia.sgr.client.resource.Image;
import org.pellevia.sgr.client.util.IntPair;

/** GlGraphics implementation that draws onto an Android Canvas.  */
public class CanvasGraphics extends GlGraphics {
    /**
     * Four faces times four styles, filled once and shared by every instance; the entry for a font
     * is at face * 4 + style.
     */
    static Typeface[] fontCache;

    /**
     * Kept so clear can put the paint color back after painting the background.
     */
    int fgColor;
    /**
     * Only read by clear; setting it leaves the paint untouched.
     */
    int bgColor;

    Canvas canvas;
    Paint paint;

    Typeface typeface = Typeface.DEFAULT;
    String faceName = "__default";
    int flags = 0;

    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Returned directly by measureText, as canvasSize is by getSize, so a caller keeping a result
     * must copy it before the next call.
     */
    private IntPair size = new IntPair();
    private Rect textBounds = new Rect();
    private float[] scratchFloats = new float[1];
    private IntPair canvasSize = new IntPair();

    /**
     * Scratch rectangles reused by the shape and bitmap calls, so no rectangle is allocated per
     * draw.
     */
    private RectF scratchRectF = new RectF();
    private Rect dstRect = new Rect();
    private Rect srcRect = new Rect();

    public CanvasGraphics(Canvas canvas) {
        // The first instance builds the table; later constructors reuse it.
        if (fontCache == null) {
            Typeface[] faces =
                    {
                        Typeface.DEFAULT,
                        Typeface.SERIF,
                        Typeface.SANS_SERIF,
                        Typeface.MONOSPACE
                    };

            // style bits: 0x10 bold, 0x20 italic
            int[] styles =
                    {
                        toTypefaceStyle(0),
                        toTypefaceStyle(0x10),
                        toTypefaceStyle(0x20),
                        toTypefaceStyle(0x30)
                    };

            // won't set canvas typeface to this; will just create a bunch of typefaces
            fontCache = new Typeface[faces.length * styles.length];
            for (int i = 0; i < faces.length; ++i) {
                for (int j = 0; j < styles.length; ++j) {
                    // One row per face and one column per style, matching the lookup in
                    // selectTypeface; e.g. SERIF (i = 1) with bold (j = 1) lands at index 5.
                    fontCache[i * styles.length + j] = Typeface.create(faces[i], styles[j]);
                }
            }
        }

        this.canvas = canvas;
        paint = new Paint();

        paint.setAntiAlias(true);
    }

    /**
     * The first coordinate pair is a moveTo and each later pair a lineTo; e.g. {0,0,10,0,10,10,3}
     * runs through three corners and drops the trailing 3, while an empty or one-element array
     * gives an empty path.
     */
    private Path buildPath(boolean close, int[] points) {
        Path polygon = new Path();
        // a trailing odd coordinate is ignored
        int last = ((points.length / 2) * 2);
        int n = 0;
        if (n < last) {
            polygon.moveTo(points[n + 0], points[n + 1]);
            n += 2;
        }

        while (n < last) {
            polygon.lineTo(points[n + 0], points[n + 1]);
            n += 2;
        }

        if (close) {
            polygon.close();
        }

        return polygon;
    }

    private Typeface selectTypeface(GlFont font) {

        int face;
        // The four reserved names pick a row of fontCache; any other name falls back to the
        // default face.
        if (font.faceName == "__default") {
            face = 0;
        } else if (font.faceName == "__serif") {
            face = 1;
        } else if (font.faceName == "__sans_serif") {
            face = 2;
        } else if (font.faceName == "__monospace") {
            face = 3;
        } else {
            face = 0;  // just use the default
        }

        int style;

        // The italic bit picks the upper pair and the bold bit the odd entry, so 0x30 gives 3,
        // matching the order of styles in the constructor.
        if ((font.style & 0x20) == 0)
            if ((font.style & 0x10) == 0)
                style = 0;
            else style = 1;
        else if ((font.style & 0x10) == 0)
            style = 2;
        else style = 3;

        // E.g. "__serif" with style 0x30 gives 1 * 4 + 3 = 7, the bold italic serif.
        return fontCache[face * 4 + style];
    }

    /**
     * Turns the 0x10 and 0x20 bits into Typeface BOLD and ITALIC; with both set, the OR gives
     * BOLD_ITALIC.
     */
    private int toTypefaceStyle(int flags) {
        int typefaceFlags = Typeface.NORMAL;
        if ((flags & 0x10) != 0)
            typefaceFlags |= Typeface.BOLD;
        if ((flags & 0x20) != 0)
            typefaceFlags |= Typeface.ITALIC;
        return typefaceFlags;
    }

    public IntPair measureText(String text) {
        // Measures the ink bounds of the text with the current typeface and size, so the height
        // follows the glyphs drawn rather than the font's ascent and descent.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        size.f = textBounds.right - textBounds.left;
        size.s = textBounds.bottom - textBounds.top;
        return size;
    }

    public void release() {
        // Only drops the canvas; drawing afterwards needs setCanvas first, and getSize reports 0
        // by 0.
        canvas = null;
    }

    public void setColorRgba(int red, int green, int blue, int alpha) {
        // Color.argb takes alpha first: 255 is opaque and 0 is invisible.
        fgColor = Color.argb(alpha, red, green, blue);
        // Stored as well as applied, so clear can restore it.
        paint.setColor(fgColor);
    }

    public void strokeRoundRect(int x, int y, int w, int h, int roundedCornerWidth, int roundedCornerHeight) {
        paint.setStyle(Paint.Style.STROKE);
        scratchRectF.set(x, y, x + w, y + h);
        canvas.drawRoundRect(scratchRectF, roundedCornerWidth, roundedCornerHeight, paint);
    }

    public void drawText(int x, int y, String text) {
        paint.setStyle(Paint.Style.FILL);
        // The y passed in is the top of the text; adding the ascent moves it to the baseline
        // Canvas expects, e.g. y 20 with ascent 12 draws on baseline 32.
        canvas.drawText(text, x, getAscent() + y, paint);
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void drawImage(Image g, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
        srcRect.set(sx, sy, sx + sw, sy + sh);
        dstRect.set(dx, dy, dx + dw, dy + dh);
        // The image content is cast to Bitmap, so an Image holding anything else throws
        // ClassCastException.
        canvas.drawBitmap((Bitmap) g.getContent(), srcRect, dstRect, null);
    }

    @Override
    public void setFont(GlFont font) {
        // super first copies the font into this context's GlFont; the Paint then gets the matching
        // cached typeface and the point size as its text size.
        super.setFont(font);
        Typeface typeface = selectTypeface(font);
        paint.setTypeface(typeface);
        paint.setTextSize(font.pointSize);
    }

    public void drawPixmap(GlImage img, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
        srcRect.set(sx, sy, sx + sw, sy + sh);
        dstRect.set(dx, dy, dx + dw, dy + dh);
        // Only a BitmapGlImage is accepted; any other GlImage fails the cast.
        Bitmap bitmap = ((BitmapGlImage) img).bitmap;
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }

    public void drawBuffer(GlImageBuffer buf, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
        srcRect.set(sx, sy, sx + sw, sy + sh);
        dstRect.set(dx, dy, dx + dw, dy + dh);
        Bitmap bitmap = ((BitmapGlImageBuffer) buf).bitmap;
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }

    public void drawPath(boolean close, int[] points) {
        paint.setStyle(Paint.Style.STROKE);
        // Draws the outline, joining the last point back to the first only when close is true.
        Path polygon = buildPath(close, points);
        canvas.drawPath(polygon, paint);
    }

    public void fillPath(int[] points) {
        paint.setStyle(Paint.Style.FILL);
        // A fill always closes the path, so the last point joins the first.
        Path polygon = buildPath(true, points);
        canvas.drawPath(polygon, paint);
    }

    public IntPair getSize() {
        if (canvas == null) {
            // With no canvas, as after release, the size reads 0 by 0, so GlGraphics.fillAll draws
            // nothing.
            canvasSize.setValues(Integer.valueOf(0), Integer.valueOf(0));
        } else {
            canvasSize.setValues(Integer.valueOf(canvas.getWidth()), Integer.valueOf(canvas.getHeight()));
        }
        return canvasSize;
    }

    public void setBackgroundColorRgba(int red, int green, int blue, int alpha) {
        // Not applied to the paint until clear runs.
        this.bgColor = Color.argb(alpha, red, green, blue);
    }

    public void strokeArc(int x, int y, int w, int h, int fromAngle, int fillAngle) {
        paint.setStyle(Paint.Style.STROKE);
        scratchRectF.set(x, y, x + w, y + h);
        // useCenter false draws only the curve, while fillArc passes true to get a wedge to the
        // centre; angles are in degrees.
        canvas.drawArc(scratchRectF, fromAngle, fillAngle, false, paint);
    }

    public void clear() {
        // Paints the whole canvas in the background color, then restores the foreground color; the
        // paint style stays FILL afterwards.
        paint.setColor(bgColor);
        fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        paint.setColor(fgColor);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void fillRoundRect(int x, int y, int w, int h, int roundedCornerWidth, int roundedCornerHeight) {
        paint.setStyle(Paint.Style.FILL);
        scratchRectF.set(x, y, x + w, y + h);
        canvas.drawRoundRect(scratchRectF, roundedCornerWidth, roundedCornerHeight, paint);
    }

    public void strokeRect(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public void fillArc(int x, int y, int w, int h, int fromAngle, int fillAngle) {
        paint.setStyle(Paint.Style.FILL);
        scratchRectF.set(x, y, x + w, y + h);
        canvas.drawArc(scratchRectF, fromAngle, fillAngle, true, paint);
    }

    public void strokeOval(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.STROKE);
        scratchRectF.set(x, y, x + w, y + h);
        canvas.drawOval(scratchRectF, paint);
    }

    public void fillRect(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void fillOval(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.FILL);
        scratchRectF.set(x, y, x + w, y + h);
        canvas.drawOval(scratchRectF, paint);
    }

    public int getAscent() {
        paint.getFontMetricsInt(fontMetrics);
        // Android reports ascent as a negative offset above the baseline, so it is negated to give
        // a positive height.
        return -fontMetrics.ascent;
    }

}

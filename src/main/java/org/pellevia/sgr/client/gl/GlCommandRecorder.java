/*
 * Records drawing calls as pooled GlCommand entries instead of drawing them, then plays them back
 * in the same order onto whatever GlGraphics is passed to replay. Each drawing method takes a
 * command from the ObjectPool, writes a type code and that call's arguments into it, and returns.
 * replay walks the pool page by page and calls the matching method on its argument, timing each
 * call through GlPerformanceMonitor when profiling is set. measureText and getSize return values,
 * so they go straight to the constructor's target. replay reads the pool without resetting it, so
 * a recording can be played again until flush empties it.
 */
package org.pellevia.sgr.client.gl;

import org.pellevia.sgr.client.util.IntPair;
import org.pellevia.sgr.client.resource.Image;

public class GlCommandRecorder extends GlGraphics {

    /**
     * Type codes run from 1 without gaps. GlPerformanceMonitor indexes its arrays with type - 1,
     * so a new command must take the next free number and raise TYPE_count to match.
     */
    static final int TYPE_setForegroundColor = 1;
    static final int TYPE_setBackgroundColor = 2;
    static final int TYPE_clear = 3;
    static final int TYPE_drawString = 4;
    static final int TYPE_drawLine = 5;
    static final int TYPE_drawPolygon = 6;
    static final int TYPE_drawRect = 7;
    static final int TYPE_drawRoundRect = 8;
    static final int TYPE_drawOval = 9;
    static final int TYPE_drawArc = 10;
    static final int TYPE_fillPolygon = 11;
    static final int TYPE_fillRect = 12;
    static final int TYPE_fillRoundRect = 13;
    static final int TYPE_fillOval = 14;
    static final int TYPE_fillArc = 15;
    static final int TYPE_drawImageResourceBitmap = 16;
    static final int TYPE_drawImageGlImageBuffer = 17;
    static final int TYPE_drawImageGlImage = 18;
    static final int TYPE_setFont = 19;
    /**
     * Equals the highest type code, not one past it, because codes start at 1; the monitor uses it
     * as an array length.
     */
    static final int TYPE_count = 19;

    /**
     * Selects the timed branch in replay, which calls beginCall and endCall on profiler around
     * each command.
     */
    boolean profiling = false;
    GlPerformanceMonitor profiler;
    /**
     * Used only for measureText and getSize; drawing goes to the GlGraphics given to replay, which
     * need not be this one.
     */
    GlGraphics target;
    /**
     * Recorded commands in call order, stored in pages of blockSize that replay reads back
     * directly.
     */
    ObjectPool commands;

    /**
     * blockSize, preAllocCount and tag go straight to ObjectPool. The GlCommand passed in
     * is an Allocator whose create() returns a fresh GlCommand.
     */
    public GlCommandRecorder(GlGraphics target, int blockSize, int preAllocCount, int tag) {
        if (profiling) {
            profiler = new GlPerformanceMonitor();
        }

        this.target = target;
        this.commands = new ObjectPool(new GlCommand(), blockSize, preAllocCount, tag);
    }

    @Override
    public void release() {
    }

    @Override
    public IntPair measureText(String text) {
        // Measuring must return a result now, so it is answered by the target instead of being
        // recorded.
        return target.measureText(text);
    }

    @Override
    public void setColorRgba(int r, int g, int b, int a) {
        // Foreground color is stored as r, g, b, a in the first four args. Pooled commands may
        // carry old values, so each record method sets every field its replay case reads.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_setForegroundColor;
        command.firstArg = r;
        command.secondArg = g;
        command.thirdArg = b;
        command.fourthArg = a;
    }

    @Override
    public void setBackgroundColorRgba(int r, int g, int b, int a) {
        // Same layout as the foreground color, under its own type code.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_setBackgroundColor;
        command.firstArg = r;
        command.secondArg = g;
        command.thirdArg = b;
        command.fourthArg = a;
    }

    @Override
    public void clear() {
        // Only the type is set; any arguments left from an earlier use are ignored, since replay
        // of clear reads none.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_clear;
    }

    // Plain text draws are not recorded.
    @Override
    public void drawText(int x, int y, String text) {
    }

    @Override
    public void drawTextAligned(int x, int y, String str) {
        // The string goes in data and the position in the first two args; replay passes them back
        // as x, y, text.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_drawString;
        command.data = str;
        command.firstArg = x;
        command.secondArg = y;
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        // The two end points are stored as x1, y1, x2, y2 in the first four args.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_drawLine;
        command.firstArg = x1;
        command.secondArg = y1;
        command.thirdArg = x2;
        command.fourthArg = y2;
    }

    @Override
    public void strokeRect(int x, int y, int width, int height) {
        GlCommand command = (GlCommand) commands.acquire();
        // Stroke calls are recorded under the draw* type codes; replay maps TYPE_drawRect back to
        // strokeRect.
        command.type = TYPE_drawRect;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
    }

    @Override
    public void strokeRoundRect(int x, int y, int width, int height, int radiusX, int radiusY) {
        // The two corner radii go in the fifth and sixth args after the bounding rectangle.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_drawRoundRect;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
        command.fifthArg = radiusX;
        command.sixthArg = radiusY;
    }

    @Override
    public void strokeOval(int x, int y, int width, int height) {
        // The oval is stored by its bounding rectangle in the first four args.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_drawOval;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
    }

    @Override
    public void strokeArc(int x, int y, int width, int height, int startAngle,
            int arcAngle) {
        // Start and sweep angles follow the bounding rectangle, in the fifth and sixth args.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_drawArc;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
        command.fifthArg = startAngle;
        command.sixthArg = arcAngle;
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        // Fill calls keep the same argument layout as their stroke counterparts, under the fill*
        // codes.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_fillRect;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int radiusX, int radiusY) {
        // Same six-argument layout as strokeRoundRect.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_fillRoundRect;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
        command.fifthArg = radiusX;
        command.sixthArg = radiusY;
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        // Bounding rectangle only, as in strokeOval.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_fillOval;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // Same six-argument layout as strokeArc.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_fillArc;
        command.firstArg = x;
        command.secondArg = y;
        command.thirdArg = width;
        command.fourthArg = height;
        command.fifthArg = startAngle;
        command.sixthArg = arcAngle;
    }

    @Override
    public void drawImage(Image image, int sx, int sy, int width, int height, int dx, int dy,
            int dwidth, int dheight) {
        // The source rectangle goes in args one to four and the destination rectangle in five to
        // eight. Only the image reference is kept, so the image must still be usable when replay
        // runs.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_drawImageResourceBitmap;
        command.data = image;
        command.firstArg = sx;
        command.secondArg = sy;
        command.thirdArg = width;
        command.fourthArg = height;
        command.fifthArg = dx;
        command.sixthArg = dy;
        command.seventhArg = dwidth;
        command.eighthArg = dheight;
    }

    @Override
    public void drawBuffer(GlImageBuffer buffer, int sx, int sy, int width, int height, int dx,
            int dy, int dwidth, int dheight) {
        GlCommand command = (GlCommand) commands.acquire();
        // Each image kind has its own type code because replay casts data to the matching class
        // before calling the target.
        command.type = TYPE_drawImageGlImageBuffer;
        command.data = buffer;
        command.firstArg = sx;
        command.secondArg = sy;
        command.thirdArg = width;
        command.fourthArg = height;
        command.fifthArg = dx;
        command.sixthArg = dy;
        command.seventhArg = dwidth;
        command.eighthArg = dheight;
    }

    @Override
    public void drawPixmap(GlImage image, int sx, int sy, int width, int height, int dx, int dy,
            int dwidth, int dheight) {
        GlCommand command = (GlCommand) commands.acquire();
        // Same eight-argument layout as drawImage, with a GlImage in data.
        command.type = TYPE_drawImageGlImage;
        command.data = image;
        command.firstArg = sx;
        command.secondArg = sy;
        command.thirdArg = width;
        command.fourthArg = height;
        command.fifthArg = dx;
        command.sixthArg = dy;
        command.seventhArg = dwidth;
        command.eighthArg = dheight;
    }

    @Override
    public void drawPath(boolean closed, int[] points) {
        GlCommand command = (GlCommand) commands.acquire();
        // The closed flag is stored as 1 or 0 and replay turns it back with != 0. The points array
        // is kept by reference, so changing it after recording changes what replay draws.
        command.type = TYPE_drawPolygon;
        command.data = points;
        command.firstArg = closed ? 1 : 0;
    }

    @Override
    public void fillPath(int[] points) {
        GlCommand command = (GlCommand) commands.acquire();
        // Only the point array is stored; it is kept by reference, as in drawPath.
        command.type = TYPE_fillPolygon;
        command.data = points;
    }

    /**
     * A single GlFont reused for every replayed setFont. The target receives the same object each
     * time, with its fields overwritten before each call.
     */
    GlFont replayFont = new GlFont();

    @Override
    public void setFont(GlFont font) {
        // The font's face name, point size and style are copied at record time, so later changes
        // to the caller's GlFont do not affect the recording.
        GlCommand command = (GlCommand) commands.acquire();
        command.type = TYPE_setFont;
        command.data = font.faceName;
        command.firstArg = font.pointSize;
        command.secondArg = font.style;

    }

    /**
     * Plays every recorded command, in order, onto gc. With no commands recorded, the loop does
     * not run.
     */
    public void replay(GlGraphics gc) {
        // Taken as the number of recorded commands. Pages are full blockSize arrays except
        // possibly the last.
        int itemsLeft = commands.getNextIndex();
        int pageIndex = 0;
        GlPerformanceMonitor pm = profiler;
        while (itemsLeft > 0) {
            int itemsToReplay;
            Object[] page;
            // With blockSize 64 and 150 commands, pages 0 and 1 give 64 each and page 2 gives the
            // last 22, which leaves itemsLeft at 0.
            if (itemsLeft >= commands.blockSize) {
                itemsToReplay = commands.blockSize;
            } else {
                itemsToReplay = itemsLeft;
            }
            itemsLeft -= itemsToReplay;
            // Only the first itemsToReplay slots of the page are read; later slots on the last
            // page belong to no current recording.
            page = (Object[]) commands.pages.get(pageIndex);
            for (int i = 0; i < itemsToReplay; i++) {
                GlCommand command = (GlCommand) page[i];
                // The two switches make the same calls; the first also wraps each call in
                // beginCall and endCall with its type code.
                if (profiling) {
                    switch (command.type) {
                    case TYPE_setForegroundColor:
                        pm.beginCall(TYPE_setForegroundColor);
                        gc.setColorRgba(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        pm.endCall();
                        break;
                    case TYPE_setBackgroundColor:
                        pm.beginCall(TYPE_setBackgroundColor);
                        gc.setBackgroundColorRgba(command.firstArg,
                                command.secondArg, command.thirdArg,
                                command.fourthArg);
                        pm.endCall();
                        break;
                    case TYPE_clear:
                        pm.beginCall(TYPE_clear);
                        gc.clear();
                        pm.endCall();
                        break;
                    case TYPE_drawString:
                        pm.beginCall(TYPE_drawString);
                        gc.drawTextAligned(command.firstArg, command.secondArg,
                                (String) command.data);
                        pm.endCall();
                        break;
                    case TYPE_drawLine:
                        pm.beginCall(TYPE_drawLine);
                        gc.drawLine(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        pm.endCall();
                        break;
                    case TYPE_drawPolygon:
                        pm.beginCall(TYPE_drawPolygon);
                        gc.drawPath(command.firstArg != 0, (int[]) command.data);
                        pm.endCall();
                        break;
                    case TYPE_drawRect:
                        pm.beginCall(TYPE_drawRect);
                        gc.strokeRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        pm.endCall();
                        break;
                    case TYPE_drawRoundRect:
                        pm.beginCall(TYPE_drawRoundRect);
                        gc.strokeRoundRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        pm.endCall();
                        break;
                    case TYPE_drawOval:
                        pm.beginCall(TYPE_drawOval);
                        gc.strokeOval(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        pm.endCall();
                        break;
                    case TYPE_drawArc:
                        pm.beginCall(TYPE_drawArc);
                        gc.strokeArc(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        pm.endCall();
                        break;
                    case TYPE_fillPolygon:
                        pm.beginCall(TYPE_fillPolygon);
                        gc.fillPath((int[]) command.data);
                        pm.endCall();
                        break;
                    case TYPE_fillRect:
                        pm.beginCall(TYPE_fillRect);
                        gc.fillRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        pm.endCall();
                        break;
                    case TYPE_fillRoundRect:
                        pm.beginCall(TYPE_fillRoundRect);
                        gc.fillRoundRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        pm.endCall();
                        break;
                    case TYPE_fillOval:
                        pm.beginCall(TYPE_fillOval);
                        gc.fillOval(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        pm.endCall();
                        break;
                    case TYPE_fillArc:
                        pm.beginCall(TYPE_fillArc);
                        gc.fillArc(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        pm.endCall();
                        break;
                    case TYPE_drawImageResourceBitmap:
                        pm.beginCall(TYPE_drawImageResourceBitmap);
                        gc.drawImage((Image) command.data, command.firstArg,
                                command.secondArg, command.thirdArg,
                                command.fourthArg, command.fifthArg,
                                command.sixthArg, command.seventhArg,
                                command.eighthArg);
                        pm.endCall();
                        break;
                    case TYPE_drawImageGlImageBuffer:
                        pm.beginCall(TYPE_drawImageGlImageBuffer);
                        gc.drawBuffer((GlImageBuffer) command.data,
                                command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg,
                                command.seventhArg, command.eighthArg);
                        pm.endCall();
                        break;
                    case TYPE_drawImageGlImage:
                        pm.beginCall(TYPE_drawImageGlImage);
                        gc.drawPixmap((GlImage) command.data, command.firstArg,
                                command.secondArg, command.thirdArg,
                                command.fourthArg, command.fifthArg,
                                command.sixthArg, command.seventhArg,
                                command.eighthArg);
                        pm.endCall();
                        break;
                    case TYPE_setFont:
                        pm.beginCall(TYPE_setFont);
                        // The recorded fields are loaded into the shared replayFont before it goes to
                        // the target.
                        replayFont.setAll((String) command.data, command.firstArg,
                                command.secondArg);
                        gc.setFont(replayFont);
                        pm.endCall();
                        break;
                    }
                } else {
                    // Neither switch has a default, so a command with an unknown type is skipped
                    // silently.
                    switch (command.type) {
                    case TYPE_setForegroundColor:
                        gc.setColorRgba(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        break;
                    case TYPE_setBackgroundColor:
                        gc.setBackgroundColorRgba(command.firstArg,
                                command.secondArg, command.thirdArg,
                                command.fourthArg);
                        break;
                    case TYPE_clear:
                        gc.clear();
                        break;
                    case TYPE_drawString:
                        gc.drawTextAligned(command.firstArg, command.secondArg,
                                (String) command.data);
                        break;
                    case TYPE_drawLine:
                        gc.drawLine(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        break;
                    case TYPE_drawPolygon:
                        gc.drawPath(command.firstArg != 0, (int[]) command.data);
                        break;
                    case TYPE_drawRect:
                        gc.strokeRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        break;
                    case TYPE_drawRoundRect:
                        gc.strokeRoundRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        break;
                    case TYPE_drawOval:
                        gc.strokeOval(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        break;
                    case TYPE_drawArc:
                        gc.strokeArc(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        break;
                    case TYPE_fillPolygon:
                        gc.fillPath((int[]) command.data);
                        break;
                    case TYPE_fillRect:
                        gc.fillRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        break;
                    case TYPE_fillRoundRect:
                        gc.fillRoundRect(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        break;
                    case TYPE_fillOval:
                        gc.fillOval(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg);
                        break;
                    case TYPE_fillArc:
                        gc.fillArc(command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg);
                        break;
                    case TYPE_drawImageResourceBitmap:
                        gc.drawImage((Image) command.data, command.firstArg,
                                command.secondArg, command.thirdArg,
                                command.fourthArg, command.fifthArg,
                                command.sixthArg, command.seventhArg,
                                command.eighthArg);
                        break;
                    case TYPE_drawImageGlImageBuffer:
                        gc.drawBuffer((GlImageBuffer) command.data,
                                command.firstArg, command.secondArg,
                                command.thirdArg, command.fourthArg,
                                command.fifthArg, command.sixthArg,
                                command.seventhArg, command.eighthArg);
                        break;
                    case TYPE_drawImageGlImage:
                        gc.drawPixmap((GlImage) command.data, command.firstArg,
                                command.secondArg, command.thirdArg,
                                command.fourthArg, command.fifthArg,
                                command.sixthArg, command.seventhArg,
                                command.eighthArg);
                        break;
                    case TYPE_setFont:
                        // Same shared replayFont as the profiled path.
                        replayFont.setAll((String) command.data, command.firstArg,
                                command.secondArg);
                        gc.setFont(replayFont);
                        break;
                    }
                }
            }
            // Moves on to the next page of the pool after this page's commands are replayed.
            pageIndex++;
        }
    }

    /**
     * Resets the pool so the next recording starts from its first slot; commands recorded before
     * this call are no longer replayed.
     */
    public void flush() {
        commands.reset();
    }

    @Override
    public IntPair getSize() {
        // Size comes from the target, like measureText, because it must return a value.
        return target.getSize();
    }

}

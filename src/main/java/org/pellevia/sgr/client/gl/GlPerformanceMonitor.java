/*
 * Times replayed drawing calls per command type and prints a summary every reportInterval calls.
 * beginCall stores the type and start time, endCall adds the elapsed nanoseconds and a call to
 * that type's GlCallStats, and after enough calls it prints toString and zeroes every counter. One
 * GlCallStats exists per type code, at index type - 1, named from a static table that is filled on
 * first construction.
 */
package org.pellevia.sgr.client.gl;

class GlPerformanceMonitor {

    /**
     * Counted across all types together, not per type.
     */
    int reportInterval = 1000;
    /**
     * Shared by all monitors and filled only by the first constructor call that finds it null.
     * Index type - 1 holds each code's name.
     */
    static String[] typeNames;
    GlCallStats[] stats;
    int currentType;
    long startTime;
    long endTime;
    int callsSinceReport;

    GlPerformanceMonitor() {
        if (typeNames == null) {
            typeNames = new String[GlCommandRecorder.TYPE_count];
            typeNames[GlCommandRecorder.TYPE_setForegroundColor - 1] = "TYPE_setForegroundColor";
            typeNames[GlCommandRecorder.TYPE_setBackgroundColor - 1] = "TYPE_setBackgroundColor";
            typeNames[GlCommandRecorder.TYPE_clear - 1] = "TYPE_clear";
            typeNames[GlCommandRecorder.TYPE_drawString - 1] = "TYPE_drawString";
            typeNames[GlCommandRecorder.TYPE_drawLine - 1] = "TYPE_drawLine";
            typeNames[GlCommandRecorder.TYPE_drawPolygon - 1] = "TYPE_drawPolygon";
            typeNames[GlCommandRecorder.TYPE_drawRect - 1] = "TYPE_drawRect";
            typeNames[GlCommandRecorder.TYPE_drawRoundRect - 1] = "TYPE_drawRoundRect";
            typeNames[GlCommandRecorder.TYPE_drawOval - 1] = "TYPE_drawOval";
            typeNames[GlCommandRecorder.TYPE_drawArc - 1] = "TYPE_drawArc";
            typeNames[GlCommandRecorder.TYPE_fillPolygon - 1] = "TYPE_fillPolygon";
            typeNames[GlCommandRecorder.TYPE_fillRect - 1] = "TYPE_fillRect";
            typeNames[GlCommandRecorder.TYPE_fillRoundRect - 1] = "TYPE_fillRoundRect";
            typeNames[GlCommandRecorder.TYPE_fillOval - 1] = "TYPE_fillOval";
            typeNames[GlCommandRecorder.TYPE_fillArc - 1] = "TYPE_fillArc";
            typeNames[GlCommandRecorder.TYPE_drawImageResourceBitmap - 1] = "TYPE_drawImageResourceBitmap";
            typeNames[GlCommandRecorder.TYPE_drawImageGlImageBuffer - 1] = "TYPE_drawImageGlImageBuffer";
            typeNames[GlCommandRecorder.TYPE_drawImageGlImage - 1] = "TYPE_drawImageGlImage";
            typeNames[GlCommandRecorder.TYPE_setFont - 1] = "TYPE_setFont";
        }

        // Slot i holds the stats for type code i + 1, matching the index endCall computes.
        stats = new GlCallStats[GlCommandRecorder.TYPE_count];
        for (int i = 0; i < stats.length; i++) {
            GlCallStats s = new GlCallStats();
            s.name = typeNames[i];
            s.id = i + 1;
            stats[i] = s;
        }
    }

    /**
     * Zeroes the counters but keeps each entry's name and id.
     */
    void resetStats() {
        for (int i = 0; i < stats.length; i++) {
            GlCallStats s = stats[i];
            s.callCount = 0;
            s.totalTime = 0;
            s.averageTime = 0;
        }
    }

    /**
     * Only one call is tracked at a time. A second beginCall before endCall overwrites the first
     * call's type and start time.
     */
    void beginCall(int type) {
        this.currentType = type;
        this.startTime = System.nanoTime();
    }

    /**
     * Charges the time since the last beginCall to that call's type, so calls must be strictly
     * paired and not nested.
     */
    void endCall() {
        this.endTime = System.nanoTime();
        long executionNs = this.endTime - this.startTime;
        int statIndex = this.currentType - 1;

        GlCallStats stats = this.stats[statIndex];
        stats.totalTime += executionNs;
        this.stats[statIndex].callCount++;
        callsSinceReport++;
        // With reportInterval 1000, the 1000th timed call prints every type's totals and then
        // starts counting from zero.
        if (callsSinceReport >= reportInterval) {
            System.out.println(toString());
            callsSinceReport = 0;
            resetStats();
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("// GlGcPool.Paformance ---------------");
        buffer.append("\n");
        // One line per type, in type-code order, each formatted by GlCallStats.toString.
        for (GlCallStats stats : this.stats) {
            buffer.append(stats.toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }

}

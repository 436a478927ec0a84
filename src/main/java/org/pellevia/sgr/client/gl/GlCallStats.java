/*
 * Timing counters for one kind of recorded call. toString derives the average on each call by
 * integer division of totalTime by callCount, giving -1 when there were no calls. For example,
 * 2500 ns over 3 calls prints averageTime=833ns.
 */
package org.pellevia.sgr.client.gl;

class GlCallStats {

    String name;
    int id;
    long callCount;
    long totalTime;
    long averageTime;

    @Override
    public String toString() {
        if (callCount > 0) {
            averageTime = totalTime / callCount;
        } else {
            averageTime = -1;
        }

        StringBuilder builder = new StringBuilder(String.valueOf(name));
        builder.append(":id=");
        builder.append(id);
        builder.append(",callCount=");
        builder.append(callCount);
        builder.append(",totalTime=");
        builder.append(totalTime);
        builder.append("ns,averageTime=");
        builder.append(averageTime);
        builder.append("ns");
        return builder.toString();
    }
}

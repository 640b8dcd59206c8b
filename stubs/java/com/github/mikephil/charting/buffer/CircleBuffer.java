// Stand-in for MPAndroidChart 2.1's CircleBuffer: x,y value pairs of a data set's entries, ready for Transformer.pointValuesToPixel.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class CircleBuffer {

    public final float[] buffer;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private int from = 0;
    private int to = 0;

    public CircleBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void limitFrom(int from) {
        this.from = Math.max(from, 0);
    }

    public void limitTo(int to) {
        this.to = Math.max(to, 0);
    }

    /** 从 from 开始写入 (xIndex, 值*phaseY)，phaseX 决定写入多少个点 */
    public void feed(List<Entry> entries) {
        int end = Math.min((int) Math.ceil((to - from) * phaseX + from), entries.size());
        int j = 0;
        for (int i = from; i < end && j + 1 < buffer.length; i++) {
            Entry e = entries.get(i);
            buffer[j++] = e.getXIndex();
            buffer[j++] = e.getVal() * phaseY;
        }
    }
}

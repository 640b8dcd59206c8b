// Stand-in for MPAndroidChart 2.1's Legend: where the legend goes, its form, and the labels and colours it shows.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    /** 只有应用用到的两种位置：图表右侧，或内容区内的右上角 */
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_INSIDE
    }

    public enum LegendForm {
        /**
         * MPAndroidChart 2.1 also offers LINE, which this stub lacks.
         */
        SQUARE, CIRCLE
    }

    /**
     * This stub defaults to RIGHT_OF_CHART, while MPAndroidChart 2.1 defaults to BELOW_CHART_LEFT.
     */
    private LegendPosition mPosition = LegendPosition.RIGHT_OF_CHART;
    private LegendForm mShape = LegendForm.SQUARE;
    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    /** 由图表按数据填入 */
    public void setComputedEntries(List<String> labels, List<Integer> colors) {
        mLabels.clear();
        mLabels.addAll(labels);
        mColors.clear();
        mColors.addAll(colors);
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public List<Integer> getColors() {
        return mColors;
    }
}

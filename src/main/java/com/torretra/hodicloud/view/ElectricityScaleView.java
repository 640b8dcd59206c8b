/*
 * Draws a tiered electricity-usage gauge. A left gutter holds this-month and last-month labels
 * with their values, and a vertical axis separates it from a horizontal scale. The scale is split
 * into green, yellow and red bands at the thresholds given to setInterval, and two progress lines
 * above and below the bands show each month's consumption. setInterval or setIntervalNull,
 * setCurrentMonConsumption and setLastMonConsumption each store state in the fields and request a
 * redraw. onDraw reads that shared state and rebuilds every position from the current width and
 * height. Until a non-empty list is stored, only the axis and the two labels are drawn.
 */
package com.torretra.hodicloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.model.IntervalUnit;
import com.torretra.msqframework.utils.DisplayForamtUtil;
import com.torretra.msqframework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：电量刻度
 */
public class ElectricityScaleView extends View {
    /**
     * Must be assigned before initPaint runs, because initPaint passes it to dip2px for stroke and
     * text sizes; each constructor keeps that order.
     */
    private Context mContext;
    private Paint symbolsLine;//刻度绘笔
    private Paint symbolsLineX;//横向刻度绘笔
    private Paint scalePaint;//刻度区间绘笔
    private Paint textPaint;//刻度线座标内数字绘笔
    private Paint lastMonLine;//上月度电量绘笔
    private Paint currentMonLine;//当月度电量绘笔

    private Paint consumptionTextPaint;//最左的用户消耗量的绘笔
    private float consumptionTextMaxLength;//左边消耗量文字显示时占的长度


    /**
     * Number of entries last passed to setInterval; zero after setIntervalNull. onDraw recomputes
     * oneInterval only while this is positive.
     */
    private int intervalNum;

    private float lastMonConsumption;//上个月消耗量
    private float currentMonConsumption;//本月消耗量
    /**
     * Consumption value mapped to the right end of the scale: the third threshold when the list
     * has three or more entries, otherwise the last one. Set only in setInterval.
     */
    private float intervalMax;
    /**
     * Pixel length from the right edge of the axis stroke to the right edge of the view,
     * recomputed on every draw.
     */
    private float totalCounterLength;
    /**
     * Pixels per consumption unit, totalCounterLength / intervalMax; when no intervals are set it
     * keeps its previous value but is not used.
     */
    private float oneInterval;
    /**
     * Tier colours shared by the bands, the value text and the progress lines: green up to the
     * first threshold, yellow up to the second, red beyond.
     */
    private static final String VIEW_THEME_GREEN = "#8fdf1c";
    private static final String VIEW_THEME_YELLOW = "#ffca00";
    private static final String VIEW_THEME_RED = "#ff6d6d";
    /**
     * Private copy of the thresholds, null until setInterval and again after setIntervalNull,
     * never empty; drawing treats the entries as ascending upper bounds of each tier.
     */
    private List<IntervalUnit> mDatas;
	
	public ElectricityScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaint();
    }

    public ElectricityScaleView(Context context) {
        super(context);
        this.mContext = context;
        initPaint();
    }

    public ElectricityScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }

    /**
     * Builds every paint except scalePaint, which setInterval creates, and measures the left
     * gutter.
     */
    private void initPaint() {
        symbolsLine = new Paint();
        symbolsLine.setStyle(Paint.Style.FILL);
        symbolsLine.setStrokeWidth(2.5f);

        symbolsLineX = new Paint();
        symbolsLineX.setStyle(Paint.Style.FILL);
        // Bands and both month lines share this thickness, so the band offset in onDraw uses this
        // stroke width.
        symbolsLineX.setStrokeWidth(DisplayForamtUtil.dip2px(mContext, 15));

        lastMonLine = new Paint();
        lastMonLine.setStyle(Paint.Style.FILL);
        lastMonLine.setStrokeWidth(DisplayForamtUtil.dip2px(mContext, 15));

        currentMonLine = new Paint();
        currentMonLine.setStyle(Paint.Style.FILL);
        currentMonLine.setStrokeWidth(DisplayForamtUtil.dip2px(mContext, 15));

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(DisplayForamtUtil.dip2px(mContext, 10));

        consumptionTextPaint = new Paint();
        consumptionTextPaint.setTextSize(DisplayForamtUtil.dip2px(mContext, 12));
        consumptionTextPaint.setTextAlign(Paint.Align.CENTER);
        // The gutter width is the measured width of the this-month label at the 12 dip size;
        // onDraw centres both month labels at half of it.
        consumptionTextMaxLength = consumptionTextPaint.measureText(getResources().getString(R.string.usage_this_month));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The axis sits 15 px right of the gutter and stops 15 px short of the top and bottom
        // edges.
        float coordinatesBeginPos = consumptionTextMaxLength + 15;
        canvas.drawLine(coordinatesBeginPos, 15, coordinatesBeginPos, getHeight() - 15, symbolsLine);

        float theLength = getWidth();
        // The scale starts half an axis stroke right of the axis so bands do not cover it; e.g.
        // width 700, axis at 100, stroke 2.5 gives 700 − 101.25 = 598.75 px.
        totalCounterLength = theLength - (coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2);

        if (intervalNum > 0) {
            // With thresholds 200/400/600, intervalMax is 600, so 598.75 / 600 ≈ 0.998 px per
            // unit.
            oneInterval = totalCounterLength / intervalMax;

        }
        if (mDatas != null) {
            float start, stop;
            start = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2;
            stop = start + mDatas.get(0).getInterval() * oneInterval;
            symbolsLineX.setColor(Color.parseColor(VIEW_THEME_GREEN));
            // The band is centred half its thickness above the vertical middle, so its lower edge
            // lies on the midline, leaving the space below for threshold numbers.
            canvas.drawLine(start, getHeight() / 2f - symbolsLineX.getStrokeWidth() / 2, stop, getHeight() / 2f - symbolsLineX.getStrokeWidth() / 2, symbolsLineX);
            if (mDatas.size() > 1) {
                start = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(0).getInterval() * oneInterval;
                // The yellow band runs from the first threshold's position for the span between
                // the first and second thresholds.
                stop = start + (mDatas.get(1).getInterval() - mDatas.get(0).getInterval()) * oneInterval;
                symbolsLineX.setColor(Color.parseColor(VIEW_THEME_YELLOW));
                canvas.drawLine(start, getHeight() / 2f - symbolsLineX.getStrokeWidth() / 2, stop, getHeight() / 2f - symbolsLineX.getStrokeWidth() / 2, symbolsLineX);
            }
            if (mDatas.size() > 2) {
                start = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(1).getInterval() * oneInterval;
                // The red band runs to the right edge, which is also where the third threshold
                // maps because intervalMax is that threshold.
                stop = theLength;
                symbolsLineX.setColor(Color.parseColor(VIEW_THEME_RED));
                canvas.drawLine(start, getHeight() / 2f - symbolsLineX.getStrokeWidth() / 2, stop, getHeight() / 2f - symbolsLineX.getStrokeWidth() / 2, symbolsLineX);
            }

        }
        //画本月消耗量文字
        consumptionTextPaint.setColor(Color.parseColor("#666666"));
        // Label baseline sits at 2.5/13 of the height; the value text goes one text size plus 5 px
        // below it.
        canvas.drawText(getResources().getString(R.string.usage_this_month), consumptionTextMaxLength / 2, getHeight() / 13f * 2.5f, consumptionTextPaint);
        String consumptionNumColor = null;//电量数字颜色
        if (mDatas != null) {
            int intervalColorNum;
            // Lists longer than three are coloured as three tiers; extra entries are ignored.
            if (mDatas.size() > 2) {
                intervalColorNum = 3;
            } else {
                intervalColorNum = mDatas.size();
            }
            //未超出该阶梯时落入下一个较低阶梯继续判断
            switch (intervalColorNum) {
                // Example with thresholds 200/400/600: 450 exceeds 400 and gives red; 300 falls
                // through to case 2 and gives yellow; exactly 200 falls through to green, because
                // every comparison is strict.
                case 3:
                    if (currentMonConsumption > mDatas.get(1).getInterval()) {
                        consumptionNumColor = VIEW_THEME_RED;
                        break;
                    }
                case 2:
                    if (currentMonConsumption > mDatas.get(0).getInterval()) {
                        consumptionNumColor = VIEW_THEME_YELLOW;
                        break;
                    }
                case 1:
                    consumptionNumColor = VIEW_THEME_GREEN;
                    break;
            }
            // The colour stays null only if no case matched, in which case the value text is
            // skipped.
            if (!StringUtil.isEmpty(consumptionNumColor)) {
                consumptionTextPaint.setColor(Color.parseColor(consumptionNumColor));
                // The value is formatted to two decimals before being inserted into the power_num
                // string.
                canvas.drawText(String.format(getResources().getString(R.string.power_num), String.format("%.2f", currentMonConsumption)), consumptionTextMaxLength / 2, getHeight() / 13f * 2.5f + consumptionTextPaint.getTextSize() + 5, consumptionTextPaint);

            }
        }


        //画上月消耗文字
        consumptionNumColor = null;
        // Resets to grey because the paint still carries the tier colour of this month's value
        // text.
        consumptionTextPaint.setColor(Color.parseColor("#666666"));
        // The last-month label sits at 9.5/13 of the height, mirroring the this-month label below
        // the band.
        canvas.drawText(getResources().getString(R.string.usage_last_month), consumptionTextMaxLength / 2, getHeight() / 13f * 9.5f, consumptionTextPaint);
        if (mDatas != null) {
            int intervalColorNum;
            if (mDatas.size() > 2) {
                intervalColorNum = 3;
            } else {
                intervalColorNum = mDatas.size();
            }
            switch (intervalColorNum) {
                case 3:
                    if (lastMonConsumption > mDatas.get(1).getInterval()) {
                        consumptionNumColor = VIEW_THEME_RED;
                        break;
                    }
                case 2:
                    if (lastMonConsumption > mDatas.get(0).getInterval()) {
                        consumptionNumColor = VIEW_THEME_YELLOW;
                        break;
                    }
                case 1:
                    consumptionNumColor = VIEW_THEME_GREEN;
                    break;
            }
            if (!StringUtil.isEmpty(consumptionNumColor)) {
                consumptionTextPaint.setColor(Color.parseColor(consumptionNumColor));
                canvas.drawText(String.format(getResources().getString(R.string.power_num), String.format("%.2f", lastMonConsumption)), consumptionTextMaxLength / 2, getHeight() / 13f * 9.5f + consumptionTextPaint.getTextSize() + 5, consumptionTextPaint);
            }
        }

        //画本月电量进度线
        if (mDatas != null) {
            // Zero, including negatives clamped by the setter, draws no line.
            if (currentMonConsumption > 0) {
                float currentLineStop = 0;
                // Starts by clamping to the first threshold; e.g. 150 with threshold 200 ends at
                // 150 × oneInterval past the scale start, while 250 stops at 200's position until
                // a higher tier replaces it.
                if (currentMonConsumption < mDatas.get(0).getInterval()) {
                    currentLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + currentMonConsumption * oneInterval;
                } else if (currentMonConsumption >= mDatas.get(0).getInterval()) {
                    currentLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(0).getInterval() * oneInterval;
                }
                currentMonLine.setColor(Color.parseColor(VIEW_THEME_GREEN));
                if (mDatas.size() > 1) {
                    if (currentMonConsumption > mDatas.get(0).getInterval()) {

                        if (currentMonConsumption > mDatas.get(0).getInterval() && currentMonConsumption < mDatas.get(1).getInterval()) {
                            // Between the first and second thresholds the end is proportional,
                            // since first × oneInterval + (c − first) × oneInterval equals c ×
                            // oneInterval.
                            currentLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(0).getInterval() * oneInterval + (currentMonConsumption - mDatas.get(0).getInterval()) * oneInterval;
                        } else if (currentMonConsumption >= mDatas.get(1).getInterval()) {
                            currentLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(1).getInterval() * oneInterval;
                        } else {
                            currentLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(0).getInterval() * oneInterval;
                        }
                        // The line colour follows the highest tier the value exceeds, matching the
                        // value text's colour.
                        currentMonLine.setColor(Color.parseColor(VIEW_THEME_YELLOW));
                    }
                }
                if (mDatas.size() > 2) {
                    if ((currentMonConsumption > mDatas.get(1).getInterval())) {
                        // Above the second threshold the line stays proportional up to the third
                        // threshold; any larger value runs the line to the right edge of the view.
                        if (currentMonConsumption > mDatas.get(1).getInterval() & currentMonConsumption < mDatas.get(2).getInterval()) {
                            currentLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(1).getInterval() * oneInterval + (currentMonConsumption - mDatas.get(1).getInterval()) * oneInterval;
                        } else if (currentMonConsumption >= mDatas.get(1).getInterval()) {
                            currentLineStop = theLength;
                        } else {
                            currentLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(1).getInterval() * oneInterval;
                        }
                        currentMonLine.setColor(Color.parseColor(VIEW_THEME_RED));
                    }
                }


                // The this-month line is drawn at 2/13 of the height, above the band.
                canvas.drawLine(coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2, getHeight() / 13f * 2, currentLineStop, getHeight() / 13f * 2, currentMonLine);
            }
            //画上月电量进度线
            if (lastMonConsumption > 0) {
                float lastLineStop = 0;
                if (lastMonConsumption < mDatas.get(0).getInterval()) {
                    lastLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + lastMonConsumption * oneInterval;
                } else if (lastMonConsumption >= mDatas.get(0).getInterval()) {
                    lastLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(0).getInterval() * oneInterval;
                }
                lastMonLine.setColor(Color.parseColor(VIEW_THEME_GREEN));
                if (mDatas.size() > 1) {
                    if (lastMonConsumption > mDatas.get(0).getInterval()) {

                        if (lastMonConsumption > mDatas.get(0).getInterval() && lastMonConsumption < mDatas.get(1).getInterval()) {
                            lastLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(0).getInterval() * oneInterval + (lastMonConsumption - mDatas.get(0).getInterval()) * oneInterval;
                        } else if (lastMonConsumption >= mDatas.get(1).getInterval()) {
                            lastLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(1).getInterval() * oneInterval;
                        } else {
                            lastLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(0).getInterval() * oneInterval;
                        }
                        lastMonLine.setColor(Color.parseColor(VIEW_THEME_YELLOW));
                    }
                }
                if (mDatas.size() > 2) {
                    if (lastMonConsumption > mDatas.get(1).getInterval()) {
                        if (lastMonConsumption > mDatas.get(1).getInterval() & lastMonConsumption < mDatas.get(2).getInterval()) {
                            lastLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(1).getInterval() * oneInterval + (lastMonConsumption - mDatas.get(1).getInterval()) * oneInterval;
                        } else if (lastMonConsumption >= mDatas.get(2).getInterval()) {
                            lastLineStop = theLength;
                        } else {
                            lastLineStop = coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(1).getInterval() * oneInterval;
                        }
                        lastMonLine.setColor(Color.parseColor(VIEW_THEME_RED));
                    }
                }

                // The last-month line is drawn at 10/13 of the height, below the band.
                canvas.drawLine(coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2, getHeight() / 13f * 10, lastLineStop, getHeight() / 13f * 10, lastMonLine);

            }

            // scalePaint exists only after setInterval, so ticks and labels appear only once
            // thresholds have been set.
            if (scalePaint != null) {
                int intervalNum;
                // This local shadows the field and caps the count at three, matching the bands.
                if (mDatas.size() > 3) {
                    intervalNum = 3;
                } else {
                    intervalNum = mDatas.size();
                }
                for (int i = 0; i < intervalNum; i++) {
                    if (i < intervalNum - 1) {
                        // Every threshold except the last gets a 5 px tick rising from the midline
                        // into the band, with its number below; the last threshold is the scale
                        // end and is not labelled.
                        canvas.drawLine(coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(i).getInterval() * oneInterval, getHeight() / 2f, coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(i).getInterval() * oneInterval, getHeight() / 2f - 5, scalePaint);
                        canvas.drawText("" + mDatas.get(i).getInterval(), coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(i).getInterval() * oneInterval, getHeight() / 2f + textPaint.getTextSize(), textPaint);
                    }
                    if (i == 0) {
                        // Each price label is centred in its own tier: the first at half of the
                        // first threshold, the others at the midpoint between consecutive
                        // thresholds.
                        canvas.drawText(mDatas.get(i).getPrice() + getResources().getString(R.string.ykwh), coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + mDatas.get(i).getInterval() * oneInterval / 2, getHeight() / 2f - textPaint.getTextSize() / 2, textPaint);
                    } else if (i == 1) {
                        canvas.drawText(mDatas.get(i).getPrice() + getResources().getString(R.string.ykwh), coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + (mDatas.get(0).getInterval() + ((mDatas.get(1).getInterval() - mDatas.get(0).getInterval()) / 2f)) * oneInterval, getHeight() / 2f - textPaint.getTextSize() / 2, textPaint);
                    } else if (i == 2) {
                        canvas.drawText(mDatas.get(i).getPrice() + getResources().getString(R.string.ykwh), coordinatesBeginPos + symbolsLine.getStrokeWidth() / 2 + (mDatas.get(1).getInterval() + ((mDatas.get(2).getInterval() - mDatas.get(1).getInterval()) / 2f)) * oneInterval, getHeight() / 2f - textPaint.getTextSize() / 2, textPaint);
                    }
                    if (i == intervalNum - 1) {
                        // The pnumber string replaces a number at the scale end, drawn one text
                        // size in from the right edge; the break ends the loop after it.
                        canvas.drawText(getResources().getString(R.string.pnumber), theLength - textPaint.getTextSize(), getHeight() / 2f + textPaint.getTextSize(), textPaint);
                        break;
                    }
                }
            }

        }

    }

    /**
     * 设置上月电量
     *
     * @param num 上月电量消耗
     */
    public void setLastMonConsumption(float num) {
        // Negative input is stored as 0, which hides the progress line; the value text still shows
        // 0.00 while intervals are set.
        lastMonConsumption = num > 0 ? num : 0;
        invalidate();
    }

    /**
     * 设置本月电量
     *
     * @param num 本月电量消耗
     */
    public void setCurrentMonConsumption(float num) {
        // Same clamping as the last-month setter; invalidate requests a redraw and, per Android
        // rules, is meant for the UI thread.
        currentMonConsumption = num > 0 ? num : 0;//当月消耗电量数
        invalidate();
    }

    /**
     * 设置用户电量收费区间
     */
    public void setInterval(List<IntervalUnit> data) {
        // An empty list leaves the previous thresholds in place; a null list throws
        // NullPointerException at size().
        if (data.size() == 0) {
            return;
        }
        intervalNum = data.size();
        // Copying means later changes to the caller's list do not affect drawing until setInterval
        // is called again.
        mDatas = new ArrayList<>();
        mDatas.addAll(data);
        //最多取第三阶梯的电量数作为刻度最大值
        intervalMax = mDatas.size() > 3 ? mDatas.get(2).getInterval() : mDatas.get(mDatas.size() - 1).getInterval();
        scalePaint = new Paint();
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setStrokeWidth(2.5f);

        invalidate();

    }

    /**
     * 设置无电量区间后调用
     */
    public void setIntervalNull() {
        // With mDatas null, onDraw draws only the axis and the two labels; scalePaint is left as
        // it is but is only read when mDatas is set. postInvalidate may be called from any thread.
        intervalNum = 0;
        mDatas = null;
        postInvalidate();
    }
}

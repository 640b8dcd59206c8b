/*
 * Draws a line chart's point markers every few points, in place of a marker on every point, and
 * hangs a dashed white line from each marker down to the bottom of the chart area. Callers choose
 * the marker shape with setShapeMode and the spacing with setCircleBetween before drawing.
 * drawCircles keeps the base renderer's point loop: for each visible data set it fills a
 * CircleBuffer with the entries in the visible x range, maps them to pixels and walks them in x, y
 * pairs.
 */
package com.torretra.hodicloud.view.LineChart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.CircleBuffer;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class MyLineChartRenderer extends LineChartRenderer {

	/**
	 * Shape codes for setShapeMode; any value not listed below draws the plain circle, as
	 * NORMAL_CIRCLE does.
	 */
	public final static int NORMAL_CIRCLE = 0;
	public final static int BLUE_CIRCLE = 1;
	public final static int SQUARE = 2;
	public final static int TRIANGLE = 3;
	public final static int PRISM = 4;
	
	/**
	 * Spacing test against the buffer index j, which steps by 2 per point. With 5, j must be a
	 * multiple of 10, so every fifth point gets a marker. With 4, j must be a multiple of 4, so
	 * every second point gets one. Zero makes the modulo throw ArithmeticException.
	 */
	private int circleBetween = 5;
	private int shapeMode;
	/**
	 * Paint for the vertical drop lines: a white stroke 3 px wide with a dash pattern of 10 on and
	 * 5 off.
	 */
	private Paint pointYValuePaint = new Paint();
	
	public MyLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
		pointYValuePaint.setStyle(Paint.Style.STROKE);
		pointYValuePaint.setColor(Color.WHITE);
		pointYValuePaint.setStrokeWidth(3);
		PathEffect effects = new DashPathEffect(new float[]{10,5,10,5},0);
		pointYValuePaint.setPathEffect(effects);
	}
	
	public void setShapeMode(int shapeMode){
		this.shapeMode = shapeMode;
	}
	
	public void setCircleBetween(int circleBetween){
		this.circleBetween = circleBetween;
	}

	/**
	 * Overrides the base circle drawing so that only spaced points get a shape, each followed by a
	 * drop line.
	 */
	protected void drawCircles(Canvas c) {

		mRenderPaint.setStyle(Paint.Style.FILL);

		float phaseX = mAnimator.getPhaseX();
		float phaseY = mAnimator.getPhaseY();

		List<LineDataSet> dataSets = mChart.getLineData().getDataSets();

		for (int i = 0; i < dataSets.size(); i++) {

			LineDataSet dataSet = dataSets.get(i);

			if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled())
				continue;

			mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

			Transformer trans = mChart
					.getTransformer(dataSet.getAxisDependency());
			List<Entry> entries = dataSet.getYVals();

			Entry entryFrom = dataSet
					.getEntryForXIndex(mMinX < 0 ? 0 : mMinX);
			Entry entryTo = dataSet.getEntryForXIndex(mMaxX);
			// When the visible range starts and ends on the same entry, the start steps back one,
			// so the buffer still spans two points.
			int diff = (entryFrom == entryTo) ? 1 : 0;
			int minx = Math.max(dataSet.getEntryPosition(entryFrom) - diff, 0);
			// End index is at least two past the start and never more than the entry count.
			int maxx = Math.min(Math.max(minx + 2,
					dataSet.getEntryPosition(entryTo) + 1), entries.size());

			CircleBuffer buffer = mCircleBuffers[i];

			buffer.setPhases(phaseX, phaseY);
			buffer.limitFrom(minx);
			buffer.limitTo(maxx);
			buffer.feed(entries);

			// After this call the buffer holds pixel x, y pairs, so even indices are x and odd
			// ones are y.
			trans.pointValuesToPixel(buffer.buffer);

			// Radius of the inner shape, three fifths of the outer size; a circle size of 5 gives
			// 3.
			final float circleRadius = dataSet.getCircleSize()/5f*3;
			
			final int boundsRangeCount = (int) Math.ceil((maxx - minx) * phaseX + minx) * 2;

			for (int j = 0; j < boundsRangeCount; j += 2) {

				float x = buffer.buffer[j];
				float y = buffer.buffer[j + 1];

				// Stops at the first point past the right edge; points left of the area or outside
				// it vertically are skipped.
				if (!mViewPortHandler.isInBoundsRight(x))
					break;

				if (!mViewPortHandler.isInBoundsLeft(x)
						|| !mViewPortHandler.isInBoundsY(y))
					continue;
				int circleColor = dataSet.getCircleColor(j / 2 + minx);
				mRenderPaint.setColor(circleColor);
				// j > 0 leaves the first buffered point without a marker.
				if ((j>0) && (j%circleBetween == 0)){
					switch(shapeMode){
						case BLUE_CIRCLE:
							c.drawCircle(x, y, dataSet.getCircleSize(),
									mRenderPaint);
							if (dataSet.isDrawCircleHoleEnabled())
							{
								mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
								c.drawCircle(x, y, circleRadius, mCirclePaintInner);
							}
							break;
						case SQUARE:
							// Square with half-side equal to the circle size, with a smaller
							// square of half-side circleRadius in the hole colour.
							c.drawRect(x-dataSet.getCircleSize(), y-dataSet.getCircleSize(), x+dataSet.getCircleSize(), y+dataSet.getCircleSize(), mRenderPaint);
							mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
							c.drawRect(x-circleRadius, y-circleRadius, x+circleRadius, y+circleRadius, mCirclePaintInner);
							break;
						case TRIANGLE://绘制三角形
							// Upward triangle: apex one circle size above the point, base one size
							// below it.
							Path triPath = new Path();
							triPath.moveTo(x, y - dataSet.getCircleSize());
							triPath.lineTo(x + dataSet.getCircleSize(), y + dataSet.getCircleSize());
							triPath.lineTo(x - dataSet.getCircleSize(), y + dataSet.getCircleSize());
							triPath.close();
							c.drawPath(triPath, mRenderPaint);
							Path triInnerPath = new Path();
							triInnerPath.moveTo(x, y - circleRadius);
							triInnerPath.lineTo(x + circleRadius, y + circleRadius);
							triInnerPath.lineTo(x - circleRadius, y + circleRadius);
							triInnerPath.close();
							mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
							c.drawPath(triInnerPath, mCirclePaintInner);
							break;
						case PRISM:
							Path prismPath = new Path();
							prismPath.moveTo(x, y -dataSet.getCircleSize());
							prismPath.lineTo(x+dataSet.getCircleSize(), y);
							prismPath.lineTo(x, y+dataSet.getCircleSize());
							prismPath.lineTo(x-dataSet.getCircleSize(), y);
							prismPath.close();
							c.drawPath(prismPath, mRenderPaint);
							Path prismInnerPath = new Path();
							prismInnerPath.moveTo(x, y-circleRadius);
							prismInnerPath.lineTo(x+circleRadius, y);
							prismInnerPath.lineTo(x, y+circleRadius);
							prismInnerPath.lineTo(x-circleRadius, y);
							prismInnerPath.close();
							// The diamond's inner colour is fixed here instead of coming from the
							// data set.
							mCirclePaintInner.setColor(Color.parseColor("#ffca00"));
							c.drawPath(prismInnerPath, mCirclePaintInner);
							break;
						default:
							c.drawCircle(x, y, dataSet.getCircleSize(),
									mRenderPaint);
							// The hole is skipped when it would have the same colour as the outer
							// circle.
							if (dataSet.isDrawCircleHoleEnabled()
									&& circleColor != mCirclePaintInner.getColor())
								c.drawCircle(x, y, circleRadius, mCirclePaintInner);
							break;
						
					}
					// Dashed line from the bottom edge of the marker down to the bottom of the
					// content area.
					Path YValuePath = new Path();
					YValuePath.moveTo(x, y+dataSet.getCircleSize());
					YValuePath.lineTo(x, mViewPortHandler.contentBottom());
					c.drawPath(YValuePath, pointYValuePaint);
				}
			}
		}
	}
}

// Stand-in for MPAndroidChart 2.1's MarkerView: a layout the chart draws at the selected entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** 选中条目后、绘制前调用，用来更新显示内容 */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** 相对条目位置 xpos 的水平偏移 */
    public abstract int getXOffset(float xpos);

    /** 相对条目位置 ypos 的垂直偏移 */
    public abstract int getYOffset(float ypos);

    /** 按内容重新测量后画在 (posx, posy) 加偏移处 */
    public void draw(Canvas canvas, float posx, float posy) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float x = posx + getXOffset(posx);
        float y = posy + getYOffset(posy);
        canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restore();
    }
}

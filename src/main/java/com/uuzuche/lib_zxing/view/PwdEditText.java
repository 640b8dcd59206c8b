/*
 * Numeric input box that hides its own text and draws it into equal cells. initStyle sets the cell
 * count, the length filter, the input type and the paints. onDraw splits the width into maxLength
 * cells with separator lines and draws each character, or a dot, centred in its cell.
 * onTextChanged redraws and notifies the listener whenever the text reaches maxLength. Until
 * initStyle runs, 6 cells and the paints' default settings are used.
 */
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 分格数字输入框：按最大长度把控件等分成格子，每格画一个字符（或圆点），格间画分隔线。
 * 输入满最大长度时回调 OnTextFinishListener。
 */
public class PwdEditText extends EditText {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private int maxLength = 6;
    private boolean showPwd;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextFinishListener onTextFinishListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bgResId      背景
     * @param maxLength    格子数，也是最大输入长度
     * @param borderWidth  分隔线宽度(px)
     * @param borderColor  分隔线颜色资源
     * @param textColor    字符颜色资源
     * @param textSize     字号(sp)
     */
    public void initStyle(int bgResId, int maxLength, float borderWidth, int borderColor, int textColor, int textSize) {
        this.maxLength = maxLength;
        setBackgroundResource(bgResId);
        // The filter keeps the text from ever exceeding the cell count, which is why the finish
        // check can test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // 字符由 onDraw 画在格子里，原文字不显示
        setTextColor(Color.TRANSPARENT);
        borderPaint.setStrokeWidth(borderWidth);
        // borderColor and textColor are resource ids, resolved here to colour values.
        borderPaint.setColor(getResources().getColor(borderColor));
        textPaint.setColor(getResources().getColor(textColor));
        // textSize is in sp, so 20 sp becomes 40 px on a screen with density 2 at the default font
        // scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    /**
     * true 显示圆点，false 显示输入的字符
     */
    public void setShowPwd(boolean showPwd) {
        this.showPwd = showPwd;
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        onTextFinishListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change that leaves the text at full length, so deleting the last digit
        // and typing it again fires a second time.
        if (onTextFinishListener != null && text.length() == maxLength) {
            onTextFinishListener.onFinish(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 300 px wide with 6 cells gives 50 px cells, separators at 50, 100 and so on up
        // to 250, and the first character centred at 25.
        float cell = (float) getWidth() / maxLength;
        // 画布随文字滚动，格子按控件本身的位置画
        float left = getScrollX();
        int height = getHeight();
        // Starting at 1 leaves the outer edges without lines, so maxLength cells get maxLength − 1
        // separators.
        for (int i = 1; i < maxLength; i++) {
            canvas.drawLine(left + cell * i, 0, left + cell * i, height, borderPaint);
        }
        CharSequence text = getText();
        // ascent is negative, so this shifts the baseline down by half the glyph height to centre
        // the text vertically.
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < text.length() && i < maxLength; i++) {
            float cx = left + cell * i + cell / 2f;
            if (showPwd) {
                canvas.drawCircle(cx, height / 2f, textPaint.getTextSize() / 4f, textPaint);
            } else {
                canvas.drawText(String.valueOf(text.charAt(i)), cx, baseline, textPaint);
            }
        }
    }
}

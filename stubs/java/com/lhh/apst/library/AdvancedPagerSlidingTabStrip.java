// Stand-in for AdvancedPagerSlidingTabStrip: a row of tabs, one per ViewPager page, each showing the adapter's icon (selected or not), its text and an optional dot; a tap selects the page.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    /** 由 ViewPager 的适配器实现，提供每页的图标与文字 */
    public interface ViewTabProvider {

        View onSelectIconView(int position, View view, ViewGroup parent);

        View onIconView(int position, View view, ViewGroup parent);

        String getPageIconText(int position);
    }

    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;
    private int mSelected;

    public AdvancedPagerSlidingTabStrip(Context context) {
        super(context);
    }

    /**
     * The AttributeSet only reaches LinearLayout here; none of the library's own tab attributes
     * are read.
     */
    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        mSelected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mSelected = position;
                updateTabs();
                if (mDelegateListener != null) {
                    mDelegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        buildTabs();
    }

    /** 页面切换事件先更新标签，再转给这个监听器 */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    public void showDot(int index, String text) {
        TextView dot = getDot(index);
        if (dot != null) {
            dot.setText(text);
            dot.setVisibility(VISIBLE);
        }
    }

    public void hideDot(int index) {
        TextView dot = getDot(index);
        if (dot != null) {
            dot.setVisibility(GONE);
        }
    }

    /** 每个标签：图标框（未选中图标、选中图标、右上角圆点）在上，文字在下 */
    private void buildTabs() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            FrameLayout icons = new FrameLayout(getContext());
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            ViewTabProvider provider = (ViewTabProvider) adapter;
            addIcon(icons, provider.onIconView(i, null, icons));
            addIcon(icons, provider.onSelectIconView(i, null, icons));
            text.setText(provider.getPageIconText(i));
            TextView dot = new TextView(getContext());
            dot.setBackgroundColor(Color.RED);
            dot.setTextColor(Color.WHITE);
            dot.setTextSize(10);
            dot.setGravity(Gravity.CENTER);
            dot.setVisibility(GONE);
            icons.addView(dot, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT));
            tab.addView(icons, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void addIcon(FrameLayout icons, View icon) {
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        FrameLayout.LayoutParams flp = lp == null
                ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(lp.width, lp.height);
        flp.gravity = Gravity.CENTER;
        icons.addView(icon, flp);
    }

    /** 选中页显示选中图标，其余显示未选中图标 */
    private void updateTabs() {
        // Selection only swaps the two icons and sets the selected state; unlike the library's
        // strip, no indicator line is drawn.
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout icons = (FrameLayout) ((ViewGroup) getChildAt(i)).getChildAt(0);
            boolean selected = i == mSelected;
            // 图标框中依次为：未选中图标、选中图标、圆点
            icons.getChildAt(0).setVisibility(selected ? GONE : VISIBLE);
            icons.getChildAt(1).setVisibility(selected ? VISIBLE : GONE);
            getChildAt(i).setSelected(selected);
        }
    }

    private TextView getDot(int index) {
        if (index < 0 || index >= getChildCount()) return null;
        FrameLayout icons = (FrameLayout) ((ViewGroup) getChildAt(index)).getChildAt(0);
        return (TextView) icons.getChildAt(2);
    }
}

/*
 * Shows a four-page swipe guide and counts launches in shared preferences. onCreate applies the
 * locale before the superclass setup, binds views, tints the status bar, then builds the pages in
 * initView. The fourth page is a plain grey view. When a scroll-state change finds the pager on
 * index 3, the activity posts message 1 to its handler, which opens the login screen with a fade
 * and finishes. If it was started with is_from_about_us, it just finishes instead. The isOnce flag
 * limits that hand-off to a single time.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.util.StatusBarUtils;
import com.torretra.msqframework.activity.BaseActivity;
import com.torretra.msqframework.utils.HandlerUtils;
import com.torretra.msqframework.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class IndicatorActivity extends BaseActivity {

    private static final String TAG = "IndicatorActivity";

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Cleared the first time index 3 is seen, so later scroll-state callbacks on that page neither
     * post the message again nor call finish again.
     */
    private boolean isOnce = true;
    /**
     * Read from the is_from_about_us extra, defaulting to false; when true, reaching the last page
     * closes this screen instead of going to login.
     */
    private boolean isFromAboutUs;

    /**
     * The callback receives the activity as act. Message 1 starts LoginActivity with a fade and
     * then finishes act, so it is removed from the back stack. Any other message code is ignored.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final HandlerUtils.MyHandler handler = new HandlerUtils.MyHandler(this, new HandlerUtils.MyHandlerCallback() {
        @Override
        public void handleCallback(Message msg, Activity act) {
            switch (msg.what) {
                case 1:
                    act.startActivity(new Intent(act, LoginActivity.class));
                    act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    act.finish();
                    break;
                default:
                    break;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any locale it sets is in place when
        // the layout is inflated.
        MyBaseActivity.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator);

        isFromAboutUs = getIntent().getBooleanExtra("is_from_about_us", false);

        // Must come after setContentView so the viewpager view exists when it is bound; initView
        // then uses viewPager and needs it to be non-null.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_66bfe8));

        //记录启动次数
        SharedPreferencesUtils.savePreference("launch_count",
                SharedPreferencesUtils.loadPreferenceAsInteger("launch_count", 0) + 1);

        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View viewIndZero = layoutInflater.inflate(R.layout.layout_indicator_0, null);
        View viewIndOne = layoutInflater.inflate(R.layout.layout_indicator_1, null);
        View viewIndTwo = layoutInflater.inflate(R.layout.layout_indicator_2, null);
        // The fourth page is a blank grey view with no layout; reaching it triggers the exit
        // handled in onPageScrollStateChanged.
        View viewFinished = new View(this);
        viewFinished.setBackgroundColor(Color.parseColor("#CCCCCC"));

        // Insertion order is page order, so index 3, tested below, is viewFinished.
        ArrayList<View> viewsList = new ArrayList<>();
        viewsList.add(viewIndZero);
        viewsList.add(viewIndOne);
        viewsList.add(viewIndTwo);
        viewsList.add(viewFinished);

        MyPageAdapter adapter = new MyPageAdapter(viewsList);

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Checked on every scroll-state change rather than in onPageSelected. A swipe
                // reports several states, such as dragging, settling and idle. Only the first call
                // that finds current item 3 acts, because isOnce blocks the others.
                if (viewPager.getCurrentItem() == 3) {
                    if (isOnce) {
                        isOnce = !isOnce;
                        if (!isFromAboutUs) {
                            // Posts message 1 after 200 ms rather than at once; the handler then
                            // switches to LoginActivity.
                            handler.sendEmptyMessageDelayed(1, 200);
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Serves a fixed list of views built in advance. Each page object is the view itself, so
     * isViewFromObject is an identity check. instantiateItem and destroyItem add and remove that
     * same instance from the container.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> viewList;

        public MyPageAdapter(ArrayList<View> list) {
            viewList = list;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned key is the view that was just added, which matches the identity test in
            // isViewFromObject.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }
    }
}

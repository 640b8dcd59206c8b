/*
 * Connects a HistoricalElectricCurveFragment's view fields and click handlers to an inflated
 * layout. bind looks up each id under the given source and casts it into the matching field. It
 * then puts click listeners on the bottom-bar and date controls, which call iconClicked or
 * dateInfoClicked with the clicked view. unbind later nulls the six view fields.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.view.LineChartView;

public class HistoricalElectricCurveFragment$$ViewBinder<T extends HistoricalElectricCurveFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Runs from ButterKnife.bind(this, view) for each inflated view. Every id here is required, so
     * the description string passed with it only names the field or method in the error raised
     * when that id is missing from the layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lcv, "field 'lineChartView'");
        target.lineChartView = finder.castView(view, R.id.lcv, "field 'lineChartView'");
        view = finder.findRequiredView(source, R.id.iv_cur, "field 'ivCur'");
        target.ivCur = finder.castView(view, R.id.iv_cur, "field 'ivCur'");
        view = finder.findRequiredView(source, R.id.iv_vol, "field 'ivVol'");
        target.ivVol = finder.castView(view, R.id.iv_vol, "field 'ivVol'");
        view = finder.findRequiredView(source, R.id.iv_actp, "field 'ivActp'");
        target.ivActp = finder.castView(view, R.id.iv_actp, "field 'ivActp'");
        view = finder.findRequiredView(source, R.id.iv_pf, "field 'ivPf'");
        target.ivPf = finder.castView(view, R.id.iv_pf, "field 'ivPf'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        // All four bottom-bar containers share one handler, and iconClicked tells them apart by
        // the clicked view's id. The icons themselves are the iv_* fields bound above, not these
        // clickable containers.
        view = finder.findRequiredView(source, R.id.bottombar_cur, "method 'iconClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.iconClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.bottombar_vol, "method 'iconClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.iconClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.bottombar_actp, "method 'iconClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.iconClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.bottombar_pf, "method 'iconClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.iconClicked(p0);
          }
        });
        // The previous-day, next-day and date-picker controls likewise share dateInfoClicked,
        // which switches on the id.
        view = finder.findRequiredView(source, R.id.tv_up, "method 'dateInfoClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.dateInfoClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_down, "method 'dateInfoClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.dateInfoClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.linearLayout_date_selector, "method 'dateInfoClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.dateInfoClicked(p0);
          }
        });
      }

  /**
   * Clears only the view fields; the listeners stay on the views. The fragment reaches this
   * through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.lineChartView = null;
    target.ivCur = null;
    target.ivVol = null;
    target.ivActp = null;
    target.ivPf = null;
    target.tvDate = null;
  }
}

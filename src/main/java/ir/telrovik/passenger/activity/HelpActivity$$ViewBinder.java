/*
 * Fills HelpActivity's viewPager, pageIndicator and fabFinish fields when ButterKnife.bind runs,
 * looking up each view by id and casting it to the field's type, and clears all three on unbind.
 * findRequiredView fails if the layout lacks any of these views, so the layout and these ids must
 * stay in step.
 */
package ir.telrovik.passenger.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public class HelpActivity$$ViewBinder<T extends ir.telrovik.passenger.activity.HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558510, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131558510, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131558511, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, 2131558511, "field 'pageIndicator'");
    view = finder.findRequiredView(source, 2131558512, "field 'fabFinish'");
    target.fabFinish = finder.castView(view, 2131558512, "field 'fabFinish'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pageIndicator = null;
    target.fabFinish = null;
  }
}

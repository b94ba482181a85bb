/*
 * ButterKnife binding for TutorialActivity. The constructor finds the pager and both panels in the
 * given source view, the window's decor view by default, and assigns them to the activity; unbind
 * nulls them again. Each id must exist in activity_tutorial, or the lookup throws.
 */
package com.talletor.common.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  public TutorialActivity_ViewBinding(TutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llButtonPanel = Utils.findRequiredViewAsType(source, R.id.llButtonPanel, "field 'llButtonPanel'", LinearLayout.class);
    target.llCircleIndicator = Utils.findRequiredViewAsType(source, R.id.llCircleIndicator, "field 'llCircleIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llButtonPanel = null;
    target.llCircleIndicator = null;
  }
}

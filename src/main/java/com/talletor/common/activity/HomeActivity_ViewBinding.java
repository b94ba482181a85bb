/*
 * ButterKnife binding for HomeActivity. The constructor looks up each annotated view in the given
 * source view, the window's decor view by default, assigns it to the activity's field, and wires
 * the three click handlers to showSearchBox, clickBackArrow and gotoCart. unbind reverses this by
 * nulling the fields and removing the listeners. The views must already exist when it is built, so
 * ButterKnife.bind runs after setContentView.
 */
package com.talletor.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iobrewardz.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View ivSearchView;
  private View ivBackView;
  private View ivMyCartView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired call throws IllegalStateException naming the field when the id is missing
    // from the layout, so every bound id must exist in activity_home.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'showSearchBox'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs showSearchBox only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchBox();
      }
    });
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.ivBankLogo, "field 'ivBankLogo'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'clickBackArrow'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackArrow();
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tvCartCount, "field 'tvCartCount'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMyCart, "field 'ivMyCart' and method 'gotoCart'");
    target.ivMyCart = Utils.castView(view, R.id.ivMyCart, "field 'ivMyCart'", ImageView.class);
    ivMyCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCart();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivSearch = null;
    target.ivBankLogo = null;
    target.tvToolbarTitle = null;
    target.searchBox = null;
    target.ivBack = null;
    target.tvCartCount = null;
    target.tvPoints = null;
    target.ivMyCart = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMyCartView.setOnClickListener(null);
    ivMyCartView = null;
  }
}

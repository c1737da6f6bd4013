/*
 * Gives typed access to the views of the activity_handicap_change layout and holds one
 * HandicapChangeVm model. Callers get an instance either from inflate, which builds a new view
 * tree from that layout, or from bind, which attaches to a tree already inflated from it. In both
 * cases the concrete subclass for the layout is returned, and its constructor fills every view
 * field. The view fields are final and set once, while the model in mVm can be replaced later
 * through setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sina.lcs.aquote.viewmodel.HandicapChangeVm;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.chart_views.PlateChartView;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class ActivityHandicapChangeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final PlateChartView chart;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final RecyclerView lvPlates;

  @NonNull
  public final LcsRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUdr;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Holds the model last passed to setVm, which getVm returns, or null if none was set; the
   * Bindable mark makes it a layout variable known by the id vm.
   */
  @Bindable
  protected HandicapChangeVm mVm;

  /**
   * Only subclasses call this, passing views already found in the inflated tree; the local field
   * count is the number of observable fields the layout watches.
   */
  protected ActivityHandicapChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, PlateChartView chart, CoordinatorLayout coordinator, View divider,
      View divider2, RecyclerView lvPlates, LcsRefreshLayout refreshLayout, TabLayout tabLayout,
      Toolbar toolbar, TextView tvName, TextView tvPrice, TextView tvUdr,
      NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.chart = chart;
    this.coordinator = coordinator;
    this.divider = divider;
    this.divider2 = divider2;
    this.lvPlates = lvPlates;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvUdr = tvUdr;
    this.viewPager = viewPager;
  }

  /**
   * Left abstract so the subclass decides whether a new model needs a rebind.
   */
  public abstract void setVm(@Nullable HandicapChangeVm vm);

  @Nullable
  public HandicapChangeVm getVm() {
    return mVm;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil; attachToRoot follows the
   * LayoutInflater rule, adding the new tree to root only when true.
   */
  @NonNull
  public static ActivityHandicapChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityHandicapChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All the inflate overloads end here, where inflateInternal inflates
   * R.layout.activity_handicap_change and returns the binding created for its root.
   */
  @NonNull
  @Deprecated
  public static ActivityHandicapChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHandicapChangeBinding>inflateInternal(inflater, R.layout.activity_handicap_change, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHandicapChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHandicapChangeBinding>inflateInternal(inflater, R.layout.activity_handicap_change, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this layout.
   */
  public static ActivityHandicapChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHandicapChangeBinding bind(@NonNull View view, @Nullable Object component)
  {
    return (ActivityHandicapChangeBinding)bind(component, view, R.layout.activity_handicap_change);
  }
}

/*
 * Gives typed access to the ten views of the lcs_quotation_layout_quote_hgt layout, among them
 * four HGTHeaderView widgets, a TabIndicator, a ViewPager and a ProgressLayout, along with a
 * bindable HgtListDataVm. An instance comes from bind, which wraps the root of a view already
 * inflated from this layout, or from inflate, which inflates the layout itself. The overloads
 * without a component pass DataBindingUtil's default component on to the deprecated versions,
 * which do the work and cast the result to this type. Storing the model is left to the subclass
 * through setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.sina.lcs.aquote.viewmodel.HgtListDataVm;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.HGTHeaderView;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

public abstract class LcsQuotationLayoutQuoteHgtBinding extends ViewDataBinding {
  /**
   * Exposed by getVm and written only through a subclass's setVm.
   */
  @Bindable
  protected HgtListDataVm mVm;

  @NonNull
  public final AppBarLayout appbarlayout;

  /**
   * One of four HGTHeaderView fields; each one maps to its own view id, so they are separate
   * widgets of the same type.
   */
  @NonNull
  public final HGTHeaderView ggthView;

  @NonNull
  public final HGTHeaderView ggtsView;

  @NonNull
  public final HGTHeaderView hgtView;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final CoordinatorLayout mCoordinatorLayout;

  @NonNull
  public final TabIndicator mIndicator;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final ProgressLayout progressWidget;

  @NonNull
  public final HGTHeaderView sgtView;

  /**
   * Parameters come in alphabetical field order rather than layout order, so a subclass has to
   * match each found view to the right name.
   */
  protected LcsQuotationLayoutQuoteHgtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarlayout, HGTHeaderView ggthView,
      HGTHeaderView ggtsView, HGTHeaderView hgtView, LinearLayout line1,
      CoordinatorLayout mCoordinatorLayout, TabIndicator mIndicator, ViewPager mViewPager,
      ProgressLayout progressWidget, HGTHeaderView sgtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.ggthView = ggthView;
    this.ggtsView = ggtsView;
    this.hgtView = hgtView;
    this.line1 = line1;
    this.mCoordinatorLayout = mCoordinatorLayout;
    this.mIndicator = mIndicator;
    this.mViewPager = mViewPager;
    this.progressWidget = progressWidget;
    this.sgtView = sgtView;
  }

  public abstract void setVm(@Nullable HgtListDataVm vm);

  @Nullable
  public HgtListDataVm getVm() {
    return mVm;
  }

  public static LcsQuotationLayoutQuoteHgtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LcsQuotationLayoutQuoteHgtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the layout id to map the views, so the view passed in must be the root of this layout.
    return (LcsQuotationLayoutQuoteHgtBinding)bind(component, view, R.layout.lcs_quotation_layout_quote_hgt);
  }

  @NonNull
  public static LcsQuotationLayoutQuoteHgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LcsQuotationLayoutQuoteHgtBinding inflate(@NonNull LayoutInflater inflater) {
    // The view has no parent and is not attached, so the caller still has to add the returned root
    // to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LcsQuotationLayoutQuoteHgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and attachToRoot decides whether the inflated view is
    // also added to it.
    return (LcsQuotationLayoutQuoteHgtBinding)inflateInternal(inflater, R.layout.lcs_quotation_layout_quote_hgt, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LcsQuotationLayoutQuoteHgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here means the result has the same detached state as the
    // single-argument inflate.
    return (LcsQuotationLayoutQuoteHgtBinding)inflateInternal(inflater, R.layout.lcs_quotation_layout_quote_hgt, null, false, component);
  }
}

/*
 * Gives typed access to the views of the activity_tdquotation_detail layout and holds one
 * QuotationDetailViewModel. Callers get it from inflate, which builds a new tree from the layout,
 * or from bind, which wraps an existing tree; the concrete subclass fills the view fields once in
 * its constructor. Two fields are ViewStubProxy wrappers instead of views, because their content
 * only exists after the stub is inflated. The model is kept apart from the views, in mVm, and is
 * changed through setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;

public abstract class ActivityTdquotationDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTdChartFragmentContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDuokong;

  @NonNull
  public final ImageView ivDuokongVip;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTdTradeContainer;

  @NonNull
  public final RelativeLayout rlAddToCollectionsList;

  @NonNull
  public final RelativeLayout rlDuokong;

  @NonNull
  public final RelativeLayout rlOpenAccount;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvJumpRoute;

  @NonNull
  public final TextView tvOpenAccount;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View vFrame;

  @NonNull
  public final View vgBriefHandicap;

  /**
   * Wraps a ViewStub; its inflated content can be reached through getRoot only after the stub is
   * inflated, and isInflated tells whether that has happened.
   */
  @NonNull
  public final ViewStubProxy vsDuokongTips;

  /**
   * Another stub wrapper with the same rule: check isInflated or inflate the stub before reading
   * getRoot.
   */
  @NonNull
  public final ViewStubProxy vsFloatAdv;

  /**
   * Holds the model last passed to setVm, which getVm returns, or null before any call; the
   * Bindable mark makes it the layout variable vm.
   */
  @Bindable
  protected QuotationDetailViewModel mVm;

  /**
   * Subclasses pass each view already found in the tree, and the stub proxies already built; the
   * local field count is how many observable fields the layout watches.
   */
  protected ActivityTdquotationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flTdChartFragmentContainer, ImageView ivArrow,
      ImageView ivBack, ImageView ivDuokong, ImageView ivDuokongVip, ImageView ivSearch,
      LinearLayout llBottom, LinearLayout llTdTradeContainer,
      RelativeLayout rlAddToCollectionsList, RelativeLayout rlDuokong, RelativeLayout rlOpenAccount,
      RelativeLayout rootView, NestedScrollView sv, TextView tvAdd, TextView tvJumpRoute,
      TextView tvOpenAccount, TextView tvSubTitle, TextView tvTitleName, View vFrame,
      View vgBriefHandicap, ViewStubProxy vsDuokongTips, ViewStubProxy vsFloatAdv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTdChartFragmentContainer = flTdChartFragmentContainer;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivDuokong = ivDuokong;
    this.ivDuokongVip = ivDuokongVip;
    this.ivSearch = ivSearch;
    this.llBottom = llBottom;
    this.llTdTradeContainer = llTdTradeContainer;
    this.rlAddToCollectionsList = rlAddToCollectionsList;
    this.rlDuokong = rlDuokong;
    this.rlOpenAccount = rlOpenAccount;
    this.rootView = rootView;
    this.sv = sv;
    this.tvAdd = tvAdd;
    this.tvJumpRoute = tvJumpRoute;
    this.tvOpenAccount = tvOpenAccount;
    this.tvSubTitle = tvSubTitle;
    this.tvTitleName = tvTitleName;
    this.vFrame = vFrame;
    this.vgBriefHandicap = vgBriefHandicap;
    this.vsDuokongTips = vsDuokongTips;
    this.vsFloatAdv = vsFloatAdv;
  }

  /**
   * Abstract so the subclass decides whether a new model triggers a rebind.
   */
  public abstract void setVm(@Nullable QuotationDetailViewModel vm);

  @Nullable
  public QuotationDetailViewModel getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component; the tree is added to root only when attachToRoot is
   * true, following the LayoutInflater rule.
   */
  @NonNull
  public static ActivityTdquotationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityTdquotationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTdquotationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All the inflate overloads reach inflateInternal here, which inflates
    // R.layout.activity_tdquotation_detail and returns the binding created for its root.
    return ViewDataBinding.<ActivityTdquotationDetailBinding>inflateInternal(inflater, R.layout.activity_tdquotation_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTdquotationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag make this the same as inflating with no container.
    return ViewDataBinding.<ActivityTdquotationDetailBinding>inflateInternal(inflater, R.layout.activity_tdquotation_detail, null, false, component);
  }

  /**
   * The view passed in must be the root of a tree inflated from activity_tdquotation_detail.
   */
  public static ActivityTdquotationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTdquotationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds using the given component and casts the result to this layout's binding type.
    return (ActivityTdquotationDetailBinding)bind(component, view, R.layout.activity_tdquotation_detail);
  }
}

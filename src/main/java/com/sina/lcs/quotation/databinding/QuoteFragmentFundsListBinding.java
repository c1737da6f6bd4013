/*
 * Exposes the fifteen views of the quote_fragment_funds_list layout as typed fields, along with a
 * nullable FundsListVm. Among them are two LinkageHorizontalScrollView fields, mHSTitle and
 * mHSContent, and two PartialLoadRecyclerView fields, mRvName and mRvContent. Callers get an
 * instance through static inflate overloads, which create the layout, or bind overloads, which
 * wrap a view that already has it. Every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. The overloads without a component fall back to
 * DataBindingUtil's default one. The concrete subclass finds the views in the tree and implements
 * setVm, while this class stores and returns the model.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.aquote.viewmodel.FundsListVm;
import com.sina.lcs.aquote.widgets.LinkageHorizontalScrollView;
import com.sina.lcs.aquote.widgets.PartialLoadRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;

public abstract class QuoteFragmentFundsListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout fundsContentRl;

  @NonNull
  public final ImageView fundsEmptyView;

  @NonNull
  public final TextView fundsLspri;

  @NonNull
  public final TextView fundsMainIn;

  @NonNull
  public final TextView fundsMainOut;

  @NonNull
  public final TextView fundsNetMainIn;

  @NonNull
  public final TextView fundsNetMaxOrd;

  @NonNull
  public final TextView fundsRate;

  @NonNull
  public final TextView fundsTitleMain;

  @NonNull
  public final LinkageHorizontalScrollView mHSContent;

  @NonNull
  public final LinkageHorizontalScrollView mHSTitle;

  @NonNull
  public final PartialLoadRecyclerView mRvContent;

  @NonNull
  public final PartialLoadRecyclerView mRvName;

  @NonNull
  public final LinearLayout mTitleLayout;

  @NonNull
  public final ProgressLayout progressWidget;

  /**
   * Null until setVm is called, and getVm returns it without checks.
   */
  @Bindable
  protected FundsListVm mVm;

  /**
   * Fifteen views follow the three library arguments. Their order must match the casts in the
   * subclass, or a view lands in the wrong field or fails its cast.
   */
  protected QuoteFragmentFundsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout fundsContentRl, ImageView fundsEmptyView,
      TextView fundsLspri, TextView fundsMainIn, TextView fundsMainOut, TextView fundsNetMainIn,
      TextView fundsNetMaxOrd, TextView fundsRate, TextView fundsTitleMain,
      LinkageHorizontalScrollView mHSContent, LinkageHorizontalScrollView mHSTitle,
      PartialLoadRecyclerView mRvContent, PartialLoadRecyclerView mRvName, LinearLayout mTitleLayout,
      ProgressLayout progressWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fundsContentRl = fundsContentRl;
    this.fundsEmptyView = fundsEmptyView;
    this.fundsLspri = fundsLspri;
    this.fundsMainIn = fundsMainIn;
    this.fundsMainOut = fundsMainOut;
    this.fundsNetMainIn = fundsNetMainIn;
    this.fundsNetMaxOrd = fundsNetMaxOrd;
    this.fundsRate = fundsRate;
    this.fundsTitleMain = fundsTitleMain;
    this.mHSContent = mHSContent;
    this.mHSTitle = mHSTitle;
    this.mRvContent = mRvContent;
    this.mRvName = mRvName;
    this.mTitleLayout = mTitleLayout;
    this.progressWidget = progressWidget;
  }

  /**
   * Implemented by the subclass, which decides how a new model reaches the views.
   */
  public abstract void setVm(@Nullable FundsListVm vm);

  @Nullable
  public FundsListVm getVm() {
    return mVm;
  }

  @NonNull
  public static QuoteFragmentFundsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null, with the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuoteFragmentFundsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuoteFragmentFundsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and wraps the new tree in this binding type.
    return ViewDataBinding.<QuoteFragmentFundsListBinding>inflateInternal(inflater, R.layout.quote_fragment_funds_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QuoteFragmentFundsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves adding getRoot() to a container to the caller.
    return ViewDataBinding.<QuoteFragmentFundsListBinding>inflateInternal(inflater, R.layout.quote_fragment_funds_list, null, false, component);
  }

  public static QuoteFragmentFundsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuoteFragmentFundsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds this layout; the cast relies on the layout id mapping to
    // this binding type.
    return (QuoteFragmentFundsListBinding)bind(component, view, R.layout.quote_fragment_funds_list);
  }
}

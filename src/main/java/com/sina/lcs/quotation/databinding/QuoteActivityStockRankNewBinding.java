/*
 * Exposes the six views of the quote_activity_stock_rank_new layout as typed fields, alongside a
 * nullable StockRankVm. Static inflate and bind methods produce an instance either by inflating
 * that layout or by wrapping a view that already holds it. Each overload without a component
 * argument passes DataBindingUtil's default component to the deprecated overload that takes one.
 * The concrete subclass supplies the views and implements setVm, and this class keeps the model
 * for getVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.aquote.viewmodel.StockRankVm;
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class QuoteActivityStockRankNewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressLayout progressWidget;

  @NonNull
  public final FcRecycleView recyclerView;

  @NonNull
  public final LcsRefreshLayout swipeContainerView;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRate;

  /**
   * Null until setVm is called; getVm returns it as is.
   */
  @Bindable
  protected StockRankVm mVm;

  /**
   * The views arrive in the order the subclass casts them from its bindings array, so the two must
   * change together.
   */
  protected QuoteActivityStockRankNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressLayout progressWidget, FcRecycleView recyclerView,
      LcsRefreshLayout swipeContainerView, TextView tvPercent, TextView tvPrice, TextView tvRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
    this.swipeContainerView = swipeContainerView;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
    this.tvRate = tvRate;
  }

  /**
   * The subclass decides how a new model affects the views.
   */
  public abstract void setVm(@Nullable StockRankVm vm);

  @Nullable
  public StockRankVm getVm() {
    return mVm;
  }

  @NonNull
  public static QuoteActivityStockRankNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller choose a parent and whether the view is attached to it, using the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuoteActivityStockRankNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuoteActivityStockRankNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and wraps the new tree in a binding of this type.
    return ViewDataBinding.<QuoteActivityStockRankNewBinding>inflateInternal(inflater, R.layout.quote_activity_stock_rank_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QuoteActivityStockRankNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<QuoteActivityStockRankNewBinding>inflateInternal(inflater, R.layout.quote_activity_stock_rank_new, null, false, component);
  }

  public static QuoteActivityStockRankNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuoteActivityStockRankNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view holding this layout without inflating anything new.
    return (QuoteActivityStockRankNewBinding)bind(component, view, R.layout.quote_activity_stock_rank_new);
  }
}

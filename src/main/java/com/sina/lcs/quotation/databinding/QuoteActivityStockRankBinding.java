/*
 * Exposes the views of the quote_activity_stock_rank layout as typed final fields, plus a nullable
 * StrongStockRankVm slot. Its static methods produce an instance either by inflating that layout
 * or by binding a view that is already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. When the caller
 * passes no component, DataBindingUtil's default component is used. The concrete subclass pulls
 * the views out of the inflated tree, passes them to the constructor and implements setVm; this
 * class only holds and returns the model.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.StrongStockRankVm;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class QuoteActivityStockRankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOptionStock;

  @NonNull
  public final LinearLayout llStockName;

  @NonNull
  public final ProgressLayout progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LcsRefreshLayout swipeContainerView;

  @NonNull
  public final TextView tvFiveRate;

  @NonNull
  public final NumberTextView tvRankPosition;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView vEmptyLocate;

  /**
   * Holds the model last passed to setVm; it stays null until setVm is called.
   */
  @Bindable
  protected StrongStockRankVm mVm;

  /**
   * The subclass passes each view in this order after looking it up in the inflated tree, so the
   * argument order must stay in step with the subclass's casts.
   */
  protected QuoteActivityStockRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOptionStock, LinearLayout llStockName, ProgressLayout progressWidget,
      RecyclerView recyclerView, LcsRefreshLayout swipeContainerView, TextView tvFiveRate,
      NumberTextView tvRankPosition, TextView tvRate, TextView tvStockName, TextView vEmptyLocate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOptionStock = ivOptionStock;
    this.llStockName = llStockName;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
    this.swipeContainerView = swipeContainerView;
    this.tvFiveRate = tvFiveRate;
    this.tvRankPosition = tvRankPosition;
    this.tvRate = tvRate;
    this.tvStockName = tvStockName;
    this.vEmptyLocate = vEmptyLocate;
  }

  /**
   * The subclass decides what setting the model does to the views.
   */
  public abstract void setVm(@Nullable StrongStockRankVm vm);

  @Nullable
  public StrongStockRankVm getVm() {
    return mVm;
  }

  @NonNull
  public static QuoteActivityStockRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which can be null, and lets the caller choose the parent and
    // whether the view is attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuoteActivityStockRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuoteActivityStockRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id, then wraps the resulting tree in a binding of this type.
    return ViewDataBinding.<QuoteActivityStockRankBinding>inflateInternal(inflater, R.layout.quote_activity_stock_rank, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QuoteActivityStockRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is not added to any container;
    // the caller must place binding.getRoot() itself.
    return ViewDataBinding.<QuoteActivityStockRankBinding>inflateInternal(inflater, R.layout.quote_activity_stock_rank, null, false, component);
  }

  public static QuoteActivityStockRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuoteActivityStockRankBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view that already holds this layout instead of inflating a new one; the cast
    // assumes the layout id maps to this binding type.
    return (QuoteActivityStockRankBinding)bind(component, view, R.layout.quote_activity_stock_rank);
  }
}

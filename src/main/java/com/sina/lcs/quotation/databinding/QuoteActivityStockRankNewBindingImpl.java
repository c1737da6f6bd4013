/*
 * Turns an inflated quote_activity_stock_rank_new tree into its binding. mapBindings fills a
 * seven-slot array with the root and six id-tagged views, and the constructor casts them into the
 * parent's fields. A dirty-flag long marks pending work; invalidateAll sets it and requests a
 * rebind, and executeBindings just clears it, so the model never reaches the views.
 */
package com.sina.lcs.quotation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class QuoteActivityStockRankNewBindingImpl extends QuoteActivityStockRankNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers index the bindings array; for example, R.id.tv_price maps to 1, so bindings[1]
    // becomes tvPrice, and recycler_view maps to 6, which is cast to FcRecycleView.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_price, 1);
    sViewsWithIds.put(R.id.tv_percent, 2);
    sViewsWithIds.put(R.id.tv_rate, 3);
    sViewsWithIds.put(R.id.progress_widget, 4);
    sViewsWithIds.put(R.id.swipe_container_view, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public QuoteActivityStockRankNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 7 means the root in slot 0 plus six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private QuoteActivityStockRankNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 observed fields is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[4]
        , (com.sina.lcs.baseui.dx_recyclerview.FcRecycleView) bindings[6]
        , (com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flags and schedules the first binding pass as soon as the views are wired.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending; this overwrites the initial -1L.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Accepts only the vm id and returns false otherwise; a value that is not a StockRankVm
      // fails at the cast.
      if (BR.vm == variableId) {
        setVm((com.sina.lcs.aquote.viewmodel.StockRankVm) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.StockRankVm Vm) {
    // Stores the model without scheduling a rebind.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flags to zero; nothing is copied into any view.
      mDirtyFlags = 0;
    }
  }
}

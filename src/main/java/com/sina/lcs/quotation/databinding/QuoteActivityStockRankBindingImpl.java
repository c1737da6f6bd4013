/*
 * Builds the StrongStockRank screen binding from an inflated view tree. mapBindings collects the
 * root and the ten id-tagged views into an array, and the constructor passes those slots on to the
 * parent's typed fields. A dirty-flag long tracks whether a rebind is pending: invalidateAll sets
 * it and schedules a rebind, while executeBindings only clears it, so no view takes a value from
 * the model.
 */
package com.sina.lcs.quotation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class QuoteActivityStockRankBindingImpl extends QuoteActivityStockRankBinding {

  /**
   * A null value means there are no included layouts for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each view id maps to a slot in the bindings array, with slot 0 taken by the root. For
    // example, R.id.tv_rank_position maps to 2, so it becomes bindings[2], is cast to
    // NumberTextView and is passed as tvRankPosition.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.v_empty_locate, 1);
    sViewsWithIds.put(R.id.tv_rank_position, 2);
    sViewsWithIds.put(R.id.ll_stock_name, 3);
    sViewsWithIds.put(R.id.tv_stock_name, 4);
    sViewsWithIds.put(R.id.tv_five_rate, 5);
    sViewsWithIds.put(R.id.tv_rate, 6);
    sViewsWithIds.put(R.id.iv_option_stock, 7);
    sViewsWithIds.put(R.id.progress_widget, 8);
    sViewsWithIds.put(R.id.swipe_container_view, 9);
    sViewsWithIds.put(R.id.recycler_view, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public QuoteActivityStockRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 11 is the root plus the ten ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private QuoteActivityStockRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (com.sina.lcs.quotation.view.NumberTextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping, then setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // hasPendingBindings treats any nonzero value as pending. This value replaces the initial
        // -1L before requestRebind schedules executeBindings.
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
      // Only the vm id is accepted, and any other id returns false. A value of the wrong type
      // throws ClassCastException at the cast.
      if (BR.vm == variableId) {
        setVm((com.sina.lcs.aquote.viewmodel.StrongStockRankVm) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.StrongStockRankVm Vm) {
    // Only stores the reference. No flag is set and no rebind is requested, and executeBindings
    // never reads mVm.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resets the flags to zero so that hasPendingBindings reports false after a pass; no view is
      // written.
      mDirtyFlags = 0;
    }
  }
}

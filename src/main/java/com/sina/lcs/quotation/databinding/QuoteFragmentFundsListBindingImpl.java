/*
 * Builds the funds-list binding from an inflated tree. mapBindings collects the root and fifteen
 * id-tagged views into a sixteen-slot array, and the constructor casts each slot into the parent's
 * matching field. A dirty-flag long marks pending work: invalidateAll sets it and schedules a
 * rebind, while executeBindings only clears it. setVm stores the model but no view reads from it.
 */
package com.sina.lcs.quotation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class QuoteFragmentFundsListBindingImpl extends QuoteFragmentFundsListBinding {

  /**
   * Null means no included layouts need resolving while mapping.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ids map to slots in the bindings array, with slot 0 reserved for the root. For example,
    // R.id.mHSTitle maps to 3 and R.id.mHSContent to 13, so bindings[3] and bindings[13] are cast
    // to LinkageHorizontalScrollView and passed as mHSTitle and mHSContent.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.mTitleLayout, 1);
    sViewsWithIds.put(R.id.funds_title_main, 2);
    sViewsWithIds.put(R.id.mHSTitle, 3);
    sViewsWithIds.put(R.id.funds_net_max_ord, 4);
    sViewsWithIds.put(R.id.funds_lspri, 5);
    sViewsWithIds.put(R.id.funds_rate, 6);
    sViewsWithIds.put(R.id.funds_net_main_in, 7);
    sViewsWithIds.put(R.id.funds_main_in, 8);
    sViewsWithIds.put(R.id.funds_main_out, 9);
    sViewsWithIds.put(R.id.progress_widget, 10);
    sViewsWithIds.put(R.id.funds_content_rl, 11);
    sViewsWithIds.put(R.id.mRvName, 12);
    sViewsWithIds.put(R.id.mHSContent, 13);
    sViewsWithIds.put(R.id.mRvContent, 14);
    sViewsWithIds.put(R.id.funds_empty_view, 15);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  private long mDirtyFlags = -1L;

  public QuoteFragmentFundsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the root plus the fifteen ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private QuoteFragmentFundsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, so onFieldChange returns
    // false.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (com.sina.lcs.aquote.widgets.LinkageHorizontalScrollView) bindings[13]
        , (com.sina.lcs.aquote.widgets.LinkageHorizontalScrollView) bindings[3]
        , (com.sina.lcs.aquote.widgets.PartialLoadRecyclerView) bindings[14]
        , (com.sina.lcs.aquote.widgets.PartialLoadRecyclerView) bindings[12]
        , (android.widget.LinearLayout) bindings[1]
        , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[10]
        );
    // The root in slot 0 must be a FrameLayout, or this cast throws ClassCastException.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the mapped root's tag, then records this binding on the root view.
    setRootTag(root);
    // Sets the flags and schedules the first pass as soon as the fields are assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // hasPendingBindings treats any nonzero value as pending; this replaces the initial -1L.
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
      // Only the vm id is handled; other ids return false, and a value that is not a FundsListVm
      // throws at the cast.
      if (BR.vm == variableId) {
        setVm((com.sina.lcs.aquote.viewmodel.FundsListVm) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.FundsListVm Vm) {
    // Stores the reference only: no flag is set and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resets the flags so that hasPendingBindings turns false; no view is updated.
      mDirtyFlags = 0;
    }
  }
}

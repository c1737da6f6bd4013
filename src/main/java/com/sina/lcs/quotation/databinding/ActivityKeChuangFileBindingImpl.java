/*
 * Concrete binding for activity_ke_chuang_file: one tree walk finds the eight views that have ids,
 * and the constructor passes them up to the base class. A single dirty-flag word then records
 * whether a rebind is pending. No layout expressions exist, so executeBindings only clears the
 * flags and setVm only keeps the model.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class ActivityKeChuangFileBindingImpl extends ActivityKeChuangFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array, with slot 0 kept for the root
        // ConstraintLayout; for example R.id.file_recycler maps to 6, so bindings[6] is cast to
        // LoadMoreRecycleView and passed as fileRecycler.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quota_kechuang_toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.file_recycler, 6);
        sViewsWithIds.put(R.id.empty_ll, 7);
        sViewsWithIds.put(R.id.tv_empty_view, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityKeChuangFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: the root plus the 8 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityKeChuangFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, which is alphabetical by field
        // name, so the slot numbers appear out of order; zero local fields means nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.sina.lcs.baseui.recycleview.LoadMoreRecycleView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag so that setRootTag can store this binding on the root view,
        // where it can later be looked up.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once on the next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag word starts as all ones and is set here to 0x2; hasPendingBindings
                // returns true while it is nonzero.
                mDirtyFlags = 0x2L;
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
        // Any id other than vm is rejected with false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.KeChuangFileVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.KeChuangFileVm Vm) {
        // Only stores the model; no flag is set and no rebind is requested, because no expression
        // reads it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a field change to handle.
        return false;
    }

    // No bound expressions; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

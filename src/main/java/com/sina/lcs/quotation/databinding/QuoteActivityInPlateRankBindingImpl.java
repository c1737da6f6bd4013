/*
 * Wraps the plate-rank screen layout, whose root LinearLayout holds a profit label, a progress
 * widget, a refresh container and a RecyclerView, and carries a PlateRankVm that no view
 * expression reads. The public constructor maps the tree into a five-slot array. The private
 * constructor hands slots 1 to 4 to the superclass and keeps the root itself, and invalidateAll
 * marks the binding dirty until executeBindings clears it.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class QuoteActivityInPlateRankBindingImpl extends QuoteActivityInPlateRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Four ids fill slots 1 to 4 and the tagged root takes slot 0, so five slots are requested
        // below.
        sViewsWithIds.put(R.id.tv_profit, 1);
        sViewsWithIds.put(R.id.progress_widget, 2);
        sViewsWithIds.put(R.id.swipe_container_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public QuoteActivityInPlateRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QuoteActivityInPlateRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order: progress widget from
        // slot 2, recycler from 4, refresh container from 3, profit label from 1.
        super(bindingComponent, root, 0
            , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the mapping tag from the root; setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero value makes hasPendingBindings return true until executeBindings runs
                // after requestRebind.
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
        // Only the vm id is handled; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.PlateRankVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.PlateRankVm Vm) {
        // Only stores the view model; nothing is marked dirty because no view reads it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

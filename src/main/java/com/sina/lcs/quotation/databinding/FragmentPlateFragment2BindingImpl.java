/*
 * Concrete binding for fragment_plate_fragment2. It maps the view tree into a two-slot array and
 * hands the root refresh layout and the list to the abstract parent. Its dirty flags only record
 * whether a rebind is pending: no view takes data from the HsQuoteVm, and executeBindings only
 * clears the flags.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.HsQuoteVm;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public class FragmentPlateFragment2BindingImpl extends FragmentPlateFragment2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // rc_list goes to slot 1 and the root takes slot 0, so the mapBindings count of 2 covers
        // both.
        sViewsWithIds.put(R.id.rc_list, 1);
    }

    private long mDirtyFlags = -1L;

    public FragmentPlateFragment2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentPlateFragment2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LcsRefreshLayout) bindings[0], (RecyclerView) bindings[1]);
        // Clears the layout's own tag on the root; setRootTag then stores this binding there for
        // later lookups.
        this.lcsRefreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A nonzero value means bindings are pending; requestRebind schedules executeBindings,
            // which resets it to zero.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            this.setVm((HsQuoteVm)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only stores the model; no flag changes and no rebind follow.
     */
    public void setVm(@Nullable HsQuoteVm Vm) {
        this.mVm = Vm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }
}

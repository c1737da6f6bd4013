/*
 * Concrete binding for fragment_tdquotation. mapBindings fills a five-slot array, and the private
 * constructor casts each slot into the parent's fields. mDirtyFlags only records whether a rebind
 * is pending, since executeBindings applies nothing to the views and just clears it.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.TdQuoteVm;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public class FragmentTdquotationBindingImpl extends FragmentTdquotationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids take slots 1 to 4 in the order the parent constructor expects; slot 0 is the
        // root refresh layout.
        sViewsWithIds.put(R.id.iv_banner, 1);
        sViewsWithIds.put(R.id.ll_container, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.sv, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentTdquotationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentTdquotationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow those slots, from bindings[0] as LcsRefreshLayout through bindings[4]
        // as NestedScrollView, so a change to sViewsWithIds needs a matching change here.
        super(bindingComponent, root, 0, (LcsRefreshLayout) bindings[0], (ImageView) bindings[1], (LinearLayout) bindings[2], (RecyclerView) bindings[3], (NestedScrollView) bindings[4]);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets a nonzero flag, so hasPendingBindings stays true until executeBindings runs.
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
            this.setVm((TdQuoteVm)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable TdQuoteVm Vm) {
        // Stores the model only; no view changes and no rebind is requested.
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

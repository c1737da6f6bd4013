/*
 * Wraps an inflated list-fragment layout whose root refresh layout holds a progress widget and a
 * RecyclerView, and carries an HkUsQuoteVm that no view expression reads. The public constructor
 * maps the view tree into a three-slot array. The private constructor hands those slots to the
 * superclass fields and marks the binding dirty, and executeBindings later only clears that mark.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class LcsQuotationListFragmentBindingImpl extends LcsQuotationListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings looks up each id listed here and stores the view at the paired index; slot 0
        // stays free for the tagged root, which is why the array size passed below is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_widget, 1);
        sViewsWithIds.put(R.id.rc, 2);
    }
    private long mDirtyFlags = -1L;

    public LcsQuotationListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LcsQuotationListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sina.lcs.view.QuoteProgressLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout) bindings[0]
            );
        // Clears the tag that identified the root during mapping; setRootTag then links the root
        // view back to this binding.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings runs, and
                // requestRebind schedules that run.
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
        // Only the vm id is accepted; any other id returns false so the caller can tell the
        // variable belongs to another layout.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.HkUsQuoteVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.HkUsQuoteVm Vm) {
        // Only stores the view model, with no dirty flag set and no rebind requested, since no
        // view in this layout reads it.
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

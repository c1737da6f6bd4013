/*
 * Concrete binding for the quote_hst layout. The constructor maps the inflated hierarchy into a
 * two-slot array, hands the slots to the parent's fields and then marks the binding dirty. The
 * dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it without writing any view, while setVm only stores the model.
 */
package com.sina.lcs.quotation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class LcsQuotationFragmentQuoteHstBindingImpl extends LcsQuotationFragmentQuoteHstBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is taken by the root view, so rc, which is found by its id, goes into slot 1; the
        // count of 2 passed to mapBindings must cover both slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rc, 1);
    }

    public LcsQuotationFragmentQuoteHstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LcsQuotationFragmentQuoteHstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the layout tag on the root ProgressLayout, then setRootTag stores this binding on
        // the root so it can be found from the view.
        this.progressWidget.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending work; the 0x2 set here replaces the all-ones
                // starting value once the constructor runs.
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
        // Any id other than BR.vm returns false, which tells the caller the variable does not
        // belong to this layout.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.FhsQuoteListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.FhsQuoteListVm Vm) {
        // Only stores the reference; no notification or rebind follows, so no view changes here.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is read from the view model; resetting the flag to 0 is all that marks the
            // bindings as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

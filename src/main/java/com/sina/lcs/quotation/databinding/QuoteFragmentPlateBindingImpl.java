/*
 * Concrete binding for quote_fragment_plate. Its constructor maps the inflated tree into a
 * two-slot array, stores the views and marks everything dirty, so a first rebind is scheduled. No
 * expression reads the view model, so executeBindings only clears the dirty flags and setVm only
 * stores the value.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.PlateQuoteVm;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public class QuoteFragmentPlateBindingImpl extends QuoteFragmentPlateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The list takes slot 1 in the mapped array; slot 0 is the root view, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.rc_list, 1);
    }

    /**
     * Starts with every bit set, so all bindings count as pending until invalidateAll in the
     * constructor narrows it.
     */
    private long mDirtyFlags = -1L;

    public QuoteFragmentPlateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private QuoteFragmentPlateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LcsRefreshLayout)bindings[0], (RecyclerView)bindings[1]);
        // Clears the plain tag on the root, which is slot 0 and the refresh layout, before
        // setRootTag links this binding to the root view.
        this.lcsRefreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The value 2 marks a full rebind as pending, so hasPendingBindings reports true until
            // executeBindings sets the flags back to 0.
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
        // Only BR.vm is accepted; any other id returns false. A value of another type makes the
        // cast throw ClassCastException.
        if (BR.vm == variableId) {
            this.setVm((PlateQuoteVm)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable PlateQuoteVm Vm) {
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

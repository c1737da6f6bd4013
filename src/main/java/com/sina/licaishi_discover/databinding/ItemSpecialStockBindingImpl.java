/*
 * Binds an item layout's eleven id-bearing views to the fields of ItemSpecialStockBinding and
 * accepts one view model variable, vm. The constructor maps the view tree into an array, hands
 * each view to the base class and marks everything dirty. hasPendingBindings reads those flags
 * until executeBindings clears them, and no view is written from the model.
 */
package com.sina.licaishi_discover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.licaishi_discover.BR;
import com.sina.licaishi_discover.R;

public class ItemSpecialStockBindingImpl extends ItemSpecialStockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets the array slot the constructor reads it from. Slot 0 is the root, so the
        // eleven ids plus the root give the size 12 passed to mapBindings.
        sViewsWithIds.put(R.id.tag_v, 1);
        sViewsWithIds.put(R.id.iv_flag, 2);
        sViewsWithIds.put(R.id.tv_tag, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_type_name, 5);
        sViewsWithIds.put(R.id.iv_deblock, 6);
        sViewsWithIds.put(R.id.tv_more, 7);
        sViewsWithIds.put(R.id.tv_num, 8);
        sViewsWithIds.put(R.id.tv_select, 9);
        sViewsWithIds.put(R.id.ll_time, 10);
        sViewsWithIds.put(R.id.tv_seclettime, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemSpecialStockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemSpecialStockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in a different order than their slots, so each cast
        // picks its slot by id. For example, iv_deblock sits at slot 6 and is passed first.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[10], (android.view.View) bindings[1], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (android.widget.TextView) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true, and so does the initial -1, so a
            // fresh binding counts as pending.
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm id is accepted, and a value of another type fails the cast. Any other id
        // returns false and stores nothing.
        if (BR.vm == variableId) {
            this.setVm((com.sina.licaishi_discover.viewmodel.LcsHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.licaishi_discover.viewmodel.LcsHomeViewModel Vm) {
        // Stores the view model only: it changes no dirty flag and requests no rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}

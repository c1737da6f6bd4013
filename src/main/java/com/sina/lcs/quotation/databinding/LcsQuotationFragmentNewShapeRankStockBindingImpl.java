/*
 * Binds the new-shape rank stock fragment layout. It finds the six views with ids under the root
 * in one pass, hands them to the base class's fields and keeps a dirty-flag word for the
 * view-model. Construction clears the root's layout tag, registers the binding on the root and
 * calls invalidateAll, which schedules a rebind. executeBindings then only resets the flags, since
 * no view reads the vm and no observable field is watched.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.ShapeNewStockVm;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public class LcsQuotationFragmentNewShapeRankStockBindingImpl extends LcsQuotationFragmentNewShapeRankStockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the array mapBindings returns. Slot 0 is the
        // root, so slots 1 to 6 must match the order of the casts passed to super below.
        sViewsWithIds.put(R.id.ll_description, 1);
        sViewsWithIds.put(R.id.progress_widget, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.swipe_container_view, 4);
        sViewsWithIds.put(R.id.tv_description, 5);
        sViewsWithIds.put(R.id.tv_rate, 6);
    }

    @NonNull
    private final View mboundView0;

    /**
     * Value 2 marks a full rebind. The constructor's invalidateAll overwrites the initial -1 with
     * 2, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public LcsQuotationFragmentNewShapeRankStockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LcsQuotationFragmentNewShapeRankStockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ProgressLayout) bindings[2], (RecyclerView) bindings[3], (LcsRefreshLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns true only for BR.vm. A non-null value of another type fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            this.setVm((ShapeNewStockVm)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable ShapeNewStockVm Vm) {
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

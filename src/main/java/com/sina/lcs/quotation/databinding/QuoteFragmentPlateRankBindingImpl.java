/*
 * Concrete binding for quote_fragment_plate_rank. Its constructor maps the tree into a six-slot
 * array and hands the five id-bearing views to the base class. It keeps the root LinearLayout
 * privately and marks all bindings dirty. executeBindings then only clears the flags, since no
 * view reads the view model.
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

import com.sina.lcs.aquote.viewmodel.PlateRankVm;
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public class QuoteFragmentPlateRankBindingImpl extends QuoteFragmentPlateRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids take slots 1 to 5 in layout order. Slot 0 is kept for the root, which is why
        // mapBindings is asked for 6 slots.
        sViewsWithIds.put(R.id.tv_rank_name, 1);
        sViewsWithIds.put(R.id.tv_profit, 2);
        sViewsWithIds.put(R.id.progress_widget, 3);
        sViewsWithIds.put(R.id.swipe_container_view, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public QuoteFragmentPlateRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private QuoteFragmentPlateRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical field order, not slot order. For
        // example, tvRankName is slot 1 but comes last, and progressWidget is slot 3 but comes
        // first.
        super(bindingComponent, root, 0, (ProgressLayout)bindings[3], (FcRecycleView)bindings[5], (LcsRefreshLayout)bindings[4], (TextView)bindings[2], (TextView)bindings[1]);
        // The root has no public field, so it is held here. Its tag is cleared before setRootTag
        // ties this binding to it.
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // Setting the flags to 2 keeps hasPendingBindings true until executeBindings runs and
        // zeroes them.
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
     * Returns true only for BR.vm, and any other id is reported as false. A value of another type
     * makes the cast throw.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            this.setVm((PlateRankVm)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable PlateRankVm Vm) {
        // Only stores the reference; no flag is set and no rebind is requested, because
        // executeBindings reads nothing from it.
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

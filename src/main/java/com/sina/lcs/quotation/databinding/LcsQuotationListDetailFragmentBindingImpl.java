/*
 * Concrete binding for the list_detail_fragment layout. mapBindings fills nine slots, with the
 * LinearLayout root in slot 0, which is kept privately, and eight id-tagged views in slots 1 to 8,
 * which go to the parent's fields. A dirty flag is set by invalidateAll, reported by
 * hasPendingBindings and cleared by executeBindings without writing any view, and setVm only
 * stores the model.
 */
package com.sina.lcs.quotation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class LcsQuotationListDetailFragmentBindingImpl extends LcsQuotationListDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view the parent exposes is found by id; slot 0 stays free for the root, so the
        // count given to mapBindings is 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ic_back, 2);
        sViewsWithIds.put(R.id.lcs_title, 3);
        sViewsWithIds.put(R.id.ic_search, 4);
        sViewsWithIds.put(R.id.oshw, 5);
        sViewsWithIds.put(R.id.progress_widget, 6);
        sViewsWithIds.put(R.id.refreshLayout, 7);
        sViewsWithIds.put(R.id.rc, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LcsQuotationListDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LcsQuotationListDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked per parameter, for example icBack from slot 2, lcsTitle from slot 3 and
        // titleBar from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.sina.lcs.quotation.widget.OpticalStockListHeadWrap) bindings[5]
            , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared on the LinearLayout root, not on progressWidget, because here the
        // progress view is a child in slot 6.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks pending work until executeBindings runs and resets the flag to 0.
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
        // Any other id returns false and leaves mVm unchanged.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.FhsQuoteListDetailVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.FhsQuoteListDetailVm Vm) {
        // Stores the model only; no rebind is requested, so the views do not change.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag and reads nothing from the view model.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the quote_hgt layout. The constructor maps the hierarchy into a ten-slot
 * array, with the root ProgressLayout in slot 0 and nine id-tagged views in slots 1 to 9, and
 * passes these to the parent in the parent's own parameter order. A single dirty flag is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings, which writes no
 * views; setVm only stores the model.
 */
package com.sina.lcs.quotation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class LcsQuotationLayoutQuoteHgtBindingImpl extends LcsQuotationLayoutQuoteHgtBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay unique and below the count of 10 given to mapBindings, so adding
        // an id here also means raising that count and adding a constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mCoordinatorLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.hgtView, 4);
        sViewsWithIds.put(R.id.sgtView, 5);
        sViewsWithIds.put(R.id.ggthView, 6);
        sViewsWithIds.put(R.id.ggtsView, 7);
        sViewsWithIds.put(R.id.mIndicator, 8);
        sViewsWithIds.put(R.id.mViewPager, 9);
    }

    public LcsQuotationLayoutQuoteHgtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LcsQuotationLayoutQuoteHgtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each parameter takes its slot from the table above rather than from its position; for
        // example, appbarlayout takes slot 2, ggthView slot 6 and progressWidget slot 0.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.sina.lcs.quotation.widget.HGTHeaderView) bindings[6]
            , (com.sina.lcs.quotation.widget.HGTHeaderView) bindings[7]
            , (com.sina.lcs.quotation.widget.HGTHeaderView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (com.sina.licaishi.commonuilib.indicator.TabIndicator) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[0]
            , (com.sina.lcs.quotation.widget.HGTHeaderView) bindings[5]
            );
        // Removes the layout tag from the root, then setRootTag records this binding on it.
        this.progressWidget.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks pending work, so hasPendingBindings returns true until the
                // scheduled executeBindings resets the flag to 0.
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
        // Any other id returns false and leaves the vm untouched.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.HgtListDataVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.HgtListDataVm Vm) {
        // No notification or rebind follows, so bound views do not change here.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

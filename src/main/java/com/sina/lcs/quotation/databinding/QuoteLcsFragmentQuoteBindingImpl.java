/*
 * Binds quote_lcs_fragment_quote: it looks up the tab indicator and the ViewPager by id under the
 * root, hands them to the base class and tracks pending bindings in a flag word. Construction ends
 * with invalidateAll, which sets the flags and asks for a rebind. executeBindings just clears the
 * flags because no view reads the view-model.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.indicator.MagicIndicator;

public class QuoteLcsFragmentQuoteBindingImpl extends QuoteLcsFragmentQuoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tl_tabs, 1);
        sViewsWithIds.put(R.id.vp2_viewpager, 2);
    }

    @NonNull
    private final View mboundView0;

    private long mDirtyFlags = -1L;

    public QuoteLcsFragmentQuoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two views at the indices 1 and 2 given in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private QuoteLcsFragmentQuoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MagicIndicator) bindings[1], (ViewPager) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        // The root is kept only to clear its inflation tag; setRootTag then ties this binding to
        // the root view.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            this.setVm((QuoteActivityViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Stores the view-model only; no flag is set and no rebind is requested.
     */
    public void setVm(@Nullable QuoteActivityViewModel Vm) {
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

/*
 * Concrete binding for the top banner layout. The constructor walks the inflated tree once through
 * mapBindings. It hands the banner, the indicator and the RelativeLayout to the parent's fields
 * and keeps the FrameLayout root privately. It then queues a first bind. The view model can be set
 * through setVm or through setVariable with BR.vm. No view reads the model, so a rebind only
 * resets the dirty flags.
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

public class LcsHomeTopBannerFragmentBindingImpl extends LcsHomeTopBannerFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three ids take slots 1 to 3, and slot 0 is the FrameLayout root, which gives an
        // array size of 4.
        sViewsWithIds.put(R.id.rl_banner_root, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.pager_indicator, 3);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LcsHomeTopBannerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LcsHomeTopBannerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parent's parameter order: slot 2 is the banner, slot 3
        // the indicator and slot 1 the RelativeLayout. Mixing them up would make the casts fail.
        super(bindingComponent, root, 0, (cn.bingoogolapple.bgabanner.BGABanner) bindings[2], (com.sina.licaishi_discover.sections.view.PagerIndicatorView) bindings[3], (android.widget.RelativeLayout) bindings[1]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A non-zero value keeps hasPendingBindings true until executeBindings runs.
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
        // Any id but BR.vm returns false and changes nothing.
        if (BR.vm == variableId) {
            this.setVm((com.sina.licaishi_discover.viewmodel.LcsHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.licaishi_discover.viewmodel.LcsHomeViewModel Vm) {
        // Stores the model without setting a flag or requesting a rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. No view is updated.
            this.mDirtyFlags = 0L;
        }
    }
}

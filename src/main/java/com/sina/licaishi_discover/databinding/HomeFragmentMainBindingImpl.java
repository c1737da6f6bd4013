/*
 * Concrete binding for home_fragment_main. It maps the inflated view tree into a nine-slot array
 * and hands the slots to the parent constructor. It then tracks pending work in a dirty-flag
 * bitmask that invalidateAll, the included-content listener and executeBindings read and write
 * under the instance lock. Setting the view model only stores it; executeBindings just runs the
 * included content's bindings and, once inflated, the notice stub's.
 */
package com.sina.licaishi_discover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.sina.licaishi_discover.BR;

public class HomeFragmentMainBindingImpl extends HomeFragmentMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: 0 is the root, 1 the refresh layout, 2 the included content
        // binding, and 3 to 8 the views with ids listed below. Registering the include under index
        // 1 places it inside the refresh layout's slot and stores its binding in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"lcs_home_include_home_content"},
            new int[] {2},
            new int[] {com.sina.licaishi_discover.R.layout.lcs_home_include_home_content});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.progress_layout, 3);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.rl_gift, 4);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.gif_gift, 5);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.iv_gift_close, 6);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.iv_gift_hide, 7);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.vsNotice, 8);
    }

    public HomeFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the slot array that the private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because one observed field, the included content binding,
        // uses local field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeContentBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (com.sina.licaishi.commonuilib.view.ProgressLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            );
        // Slots 0 and 1 have no entry in sViewsWithIds, so they were matched by tag during
        // mapping; their tags are reset to null afterward.
        this.lcsHomeRoot.setTag(null);
        this.lcsRefreshLayout.setTag(null);
        // This ties a binding created when the stub inflates to this binding, so executeBindings
        // can reach it.
        this.vsNotice.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set here; bit 0x1 is set separately when the included content
                // reports a change.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also refreshes the included layout.
        lcsHomeContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending if this binding has any dirty bit or the included binding has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lcsHomeContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable id is accepted; any other id returns false, meaning this layout has
        // no such variable.
        if (BR.vm == variableId) {
            setVm((com.sina.licaishi_discover.viewmodel.LcsHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.licaishi_discover.viewmodel.LcsHomeViewModel Vm) {
        // The view model is only stored here, with no dirty bit or change notification, so setting
        // it does not schedule a rebind.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so the included binding observes the same owner.
        lcsHomeContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the included content binding; any other id is ignored and
                // returns false.
                return onChangeLcsHomeContent((com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLcsHomeContent(com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeContentBinding LcsHomeContent, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 dirty; changes to individual fields
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run. There are no expressions of its own,
            // so the work is only to execute the included binding.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lcsHomeContent);
        // getBinding stays null until the notice stub is inflated, so that stub is skipped until
        // then.
        if (vsNotice.getBinding() != null) {
            executeBindingsOn(vsNotice.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

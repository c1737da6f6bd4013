/*
 * Concrete data binding for the TD quotation detail layout. The public constructor maps the
 * inflated view tree into a 22-slot array, and the private one casts each slot into the typed
 * fields of ActivityTdquotationDetailBinding. The dirty flags only record whether a rebind is
 * pending: the vm variable is stored, but executeBindings updates no view and just clears the
 * flags.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;

public class ActivityTdquotationDetailBindingImpl extends ActivityTdquotationDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the ids
     * take slots 1 through 21.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_td_chart_fragment_container, 1);
        sViewsWithIds.put(R.id.iv_arrow, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_duokong, 4);
        sViewsWithIds.put(R.id.iv_duokong_vip, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.ll_bottom, 7);
        sViewsWithIds.put(R.id.ll_td_trade_container, 8);
        sViewsWithIds.put(R.id.rl_add_to_collections_list, 9);
        sViewsWithIds.put(R.id.rl_duokong, 10);
        sViewsWithIds.put(R.id.rl_open_account, 11);
        sViewsWithIds.put(R.id.sv, 12);
        sViewsWithIds.put(R.id.tv_add, 13);
        sViewsWithIds.put(R.id.tv_jump_route, 14);
        sViewsWithIds.put(R.id.tv_open_account, 15);
        sViewsWithIds.put(R.id.tv_sub_title, 16);
        sViewsWithIds.put(R.id.tv_title_name, 17);
        sViewsWithIds.put(R.id.v_frame, 18);
        sViewsWithIds.put(R.id.vg_brief_handicap, 19);
        sViewsWithIds.put(R.id.vs_duokong_tips, 20);
        sViewsWithIds.put(R.id.vs_float_adv, 21);
    }

    /**
     * Starts at -1, which is nonzero, so bindings count as pending even before the constructor's
     * invalidateAll sets the flags to 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityTdquotationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root plus the 21 ids above; mapBindings puts each view found in the tree at
        // the index sViewsWithIds gives for it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityTdquotationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor. bindings[0] is the root
        // RelativeLayout, and slots 20 and 21 hold ViewStubs wrapped in ViewStubProxy so they can
        // be inflated later. The zero is the local field count.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (RelativeLayout) bindings[9], (RelativeLayout) bindings[10], (RelativeLayout) bindings[11], (RelativeLayout) bindings[0], (NestedScrollView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (View) bindings[18], (View) bindings[19], new ViewStubProxy((ViewStub) bindings[20]), new ViewStubProxy((ViewStub) bindings[21]));
        // Links each stub proxy back to this binding, so a layout it inflates later is tied to
        // this one.
        this.vsDuokongTips.setContainingBinding(this);
        this.vsFloatAdv.setContainingBinding(this);
        this.rootView.setTag(null);
        // Stores this binding as the root's tag, which is how DataBindingUtil finds the binding
        // again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks bindings as pending; requestRebind then schedules
            // executeBindings.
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
            // setVm only stores the model; it neither marks the flags dirty nor requests a rebind.
            this.setVm((QuotationDetailViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable QuotationDetailViewModel Vm) {
        this.mVm = Vm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags to zero makes hasPendingBindings return false afterwards.
            this.mDirtyFlags = 0L;
        }

    }
}

/*
 * Concrete binding for lcs_home_include_diagnose_stock_lock. The layout has no include tags and no
 * observed fields, so at runtime the code only keeps dirty flags and runs the bindings of its two
 * view stubs once they are inflated. The static id table maps the 17 views with ids to slots 1 to
 * 17, with slot 0 as the root. The private constructor casts those slots into the base class
 * fields and wraps the two ViewStubs in ViewStubProxy. invalidateAll, setVm and setVariable only
 * update state; executeBindings clears the flags and then descends into whichever stub bindings
 * exist.
 */
package com.sina.licaishi_discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.licaishi_discover.BR;

public class LcsHomeIncludeDiagnoseStockLockBindingImpl extends LcsHomeIncludeDiagnoseStockLockBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets null for includes.
        sIncludes = null;
        // Each id maps to the slot the constructor reads. For example, layout_unlock is slot 10,
        // cast to ConstraintLayout and passed as layoutUnlock; vs_danmaku is slot 9, cast to
        // ViewStub and wrapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.layout_lock, 1);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.iv_zhiliao, 2);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.ll_click_diagnose, 3);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.rv_click_diagnose, 4);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.tv_click_diagnose_num, 5);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.rl_diagnose_stock, 6);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.lcs_home_lottie_diagnose, 7);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.tv_diagnose, 8);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.vs_danmaku, 9);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.layout_unlock, 10);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.iv_zhiliao2, 11);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.ll_click_diagnose2, 12);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.tv_total, 13);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.rl_diagnose_stock2, 14);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.lcs_home_lottie_diagnose2, 15);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.tv_diagnose2, 16);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.vs_danmaku2, 17);
    }
    /**
     * Bit 0x2 marks a full invalidation. The flags start with every bit set until the
     * constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = -1L;

    public LcsHomeIncludeDiagnoseStockLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root in slot 0 plus the 17 id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LcsHomeIncludeDiagnoseStockLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing in this layout is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            );
        this.diagnoseRoot.setTag(null);
        // Links each proxy to this binding, so the binding created when the stub inflates is
        // attached to this one.
        this.vsDanmaku.setContainingBinding(this);
        this.vsDanmaku2.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked; the stub bindings are not queried here,
        // unlike in executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.sina.licaishi_discover.viewmodel.LcsHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only: no flag is set and no rebind is requested.
     */
    public void setVm(@Nullable com.sina.licaishi_discover.viewmodel.LcsHomeViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before descending, so a change reported while the stubs bind sets
            // a new bit for the next pass.
            mDirtyFlags = 0;
        }
        // view stubs only have a binding once they have been inflated
        if (this.vsDanmaku.getBinding() != null) {
            executeBindingsOn(this.vsDanmaku.getBinding());
        }
        if (this.vsDanmaku2.getBinding() != null) {
            executeBindingsOn(this.vsDanmaku2.getBinding());
        }
    }
}

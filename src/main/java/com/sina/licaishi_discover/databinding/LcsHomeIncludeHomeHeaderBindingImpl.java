/*
 * Supplies the concrete header binding. It maps the inflated tree into seven slots, hands each
 * slot to the parent constructor, tags the root and schedules a rebind. With no variables,
 * setVariable rejects every id and executeBindings only clears the dirty flags.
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

public class LcsHomeIncludeHomeHeaderBindingImpl extends LcsHomeIncludeHomeHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers in this table decide the casts in the private constructor. For example,
        // tv_search_bg here becomes bindings[1] and ends up in the tvSearchBg field.
        sViewsWithIds.put(R.id.tv_search_bg, 1);
        sViewsWithIds.put(R.id.ll_search_block, 2);
        sViewsWithIds.put(R.id.iv_user_avatar, 3);
        sViewsWithIds.put(R.id.rl_search, 4);
        sViewsWithIds.put(R.id.iv_message, 5);
        sViewsWithIds.put(R.id.tv_msg_notice, 6);
    }

    private long mDirtyFlags = -1L;

    public LcsHomeIncludeHomeHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LcsHomeIncludeHomeHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[2], (android.widget.RelativeLayout) bindings[0], (android.widget.RelativeLayout) bindings[4], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[1]);
        // The root is the header RelativeLayout itself, so its tag is cleared through rlHeader
        // rather than through a separate root field.
        this.rlHeader.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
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
        // No variables exist for this layout, so every id is reported as not set.
        variableSet = false;
        return variableSet;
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

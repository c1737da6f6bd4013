/*
 * Concrete binding for lcs_home_include_home_content. It maps the root, the included header and
 * two id-tagged views into four slots, and observes the header binding as its single field.
 * Otherwise it relays invalidation, the lifecycle owner, pending-binding checks and binding
 * execution to that header. No values are bound on this layout's own views; executeBindings only
 * runs the header's bindings.
 */
package com.sina.licaishi_discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.licaishi_discover.BR;
import com.sina.licaishi_discover.R;

public class LcsHomeIncludeHomeContentBindingImpl extends LcsHomeIncludeHomeContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots. The header include sits directly in the root view (slot 0), and its binding
        // is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"lcs_home_include_home_header"},
            new int[] {1},
            new int[] {R.layout.lcs_home_include_home_header});
        // scroll_view and layout_network_error have no include or expression, so they are found by
        // id and fill slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.layout_network_error, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * 0x2 marks a full invalidation and 0x1 a whole-object change reported by the header. The
     * flags start with every bit set until the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public LcsHomeIncludeHomeContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LcsHomeIncludeHomeContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the header binding, which arrives as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeHeaderBinding) bindings[1]
            , (com.sina.licaishi.commonuilib.scrollview.StickyScrollView) bindings[2]
            );
        // The root is kept in a private field because the base class has none for it; its tag is
        // cleared once mapping is done.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so a full refresh also rebinds it.
        lcsHomeSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header is queried only after this binding's own flags, outside the lock.
        if (lcsHomeSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Returns true for any variable id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLcsHomeSearch((com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLcsHomeSearch(com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeHeaderBinding LcsHomeSearch, int fieldId) {
        // Only BR._all counts. For example, the header reporting BR._all ORs 0x1 into the flags
        // and returns true; any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the header binding uses the same lifecycle owner as this one.
        lcsHomeSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the header runs, so a change reported meanwhile sets a new bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lcsHomeSearch);
    }
}

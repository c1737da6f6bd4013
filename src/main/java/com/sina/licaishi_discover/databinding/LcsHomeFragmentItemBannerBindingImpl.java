/*
 * Binds a layout whose view in slot 1 holds five copies of the included lcs_home_item_entrance
 * layout, each with its own child binding. The static tables tell mapBindings which slots hold
 * includes and which hold plain views found by id. The constructor casts the 13 resulting slots
 * into the base class fields. After that, the code only relays work to the five children:
 * invalidation, the lifecycle owner, pending-binding checks and executeBindings all fan out to
 * layout1 through layout5. mDirtyFlags records which child reported a change.
 */
package com.sina.licaishi_discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.licaishi_discover.BR;

public class LcsHomeFragmentItemBannerBindingImpl extends LcsHomeFragmentItemBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 13 binding slots. The entry at index 1 says the five
        // lcs_home_item_entrance includes sit inside the view in slot 1, and their child bindings
        // go into slots 8 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"lcs_home_item_entrance", "lcs_home_item_entrance", "lcs_home_item_entrance", "lcs_home_item_entrance", "lcs_home_item_entrance"},
            new int[] {8, 9, 10, 11, 12},
            new int[] {com.sina.licaishi_discover.R.layout.lcs_home_item_entrance, com.sina.licaishi_discover.R.layout.lcs_home_item_entrance, com.sina.licaishi_discover.R.layout.lcs_home_item_entrance, com.sina.licaishi_discover.R.layout.lcs_home_item_entrance, com.sina.licaishi_discover.R.layout.lcs_home_item_entrance});
        // Views that carry an id but no binding expression are found by id: layout_6 to layout_10
        // fill slots 3 to 7, which the constructor passes on as plain View objects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.layout_6, 3);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.layout_7, 4);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.layout_8, 5);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.layout_9, 6);
        sViewsWithIds.put(com.sina.licaishi_discover.R.id.layout_10, 7);
    }
    /**
     * One bit per watched child (0x1 to 0x10) plus 0x40 for a full invalidation. It starts with
     * every bit set; the invalidateAll call at the end of the constructor replaces that with 0x40.
     */
    private long mDirtyFlags = -1L;

    public LcsHomeFragmentItemBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 13 slots, with slot 0 as the root. The
        // private constructor below casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LcsHomeFragmentItemBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, one per included child binding, so
        // onFieldChange only receives local ids 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) bindings[8]
            , (android.view.View) bindings[7]
            , (com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) bindings[9]
            , (com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) bindings[10]
            , (com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) bindings[11]
            , (com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) bindings[12]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        // These views were located through their tags during mapping. Now that each is held in a
        // field, the tags are cleared.
        this.enterRoot.setTag(null);
        this.glHomeEntranceBig.setTag(null);
        this.glHomeEntranceSmall.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that root
        // returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are set under the same lock that executeBindings uses to clear them,
                // so a clear and a set cannot interleave.
                mDirtyFlags = 0x40L;
        }
        // Each child is invalidated as well, so a full refresh also rebinds all five includes.
        layout1.invalidateAll();
        layout2.invalidateAll();
        layout3.invalidateAll();
        layout4.invalidateAll();
        layout5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own flags are read under the lock. The children are queried after the lock
        // is released, and the first child with pending work ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layout1.hasPendingBindings()) {
            return true;
        }
        if (layout2.hasPendingBindings()) {
            return true;
        }
        if (layout3.hasPendingBindings()) {
            return true;
        }
        if (layout4.hasPendingBindings()) {
            return true;
        }
        if (layout5.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.sina.licaishi_discover.viewmodel.LcsHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
     * does not read mVm.
     */
    public void setVm(@Nullable com.sina.licaishi_discover.viewmodel.LcsHomeViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow the layout numbers: 0 is layout1, 1 is layout5, 2 is
        // layout4, 3 is layout3 and 4 is layout2. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayout1((com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) object, fieldId);
            case 1 :
                return onChangeLayout5((com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) object, fieldId);
            case 2 :
                return onChangeLayout4((com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) object, fieldId);
            case 3 :
                return onChangeLayout3((com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) object, fieldId);
            case 4 :
                return onChangeLayout2((com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayout1(com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding Layout1, int fieldId) {
        // Only a whole-object change (BR._all) is recorded. For example, local field 0 reporting
        // BR._all ORs 0x1 into mDirtyFlags and returns true. Any other fieldId returns false and
        // leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout5(com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding Layout5, int fieldId) {
        // Same rule as onChangeLayout1, recording bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout4(com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding Layout4, int fieldId) {
        // Same rule, recording bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout3(com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding Layout3, int fieldId) {
        // Same rule, recording bit 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout2(com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding Layout2, int fieldId) {
        // Same rule, recording bit 0x10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded to each child so that lifecycle-aware observation inside the
        // includes uses the same owner as this binding.
        layout1.setLifecycleOwner(lifecycleOwner);
        layout2.setLifecycleOwner(lifecycleOwner);
        layout3.setLifecycleOwner(lifecycleOwner);
        layout4.setLifecycleOwner(lifecycleOwner);
        layout5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run. A change reported during the loop
            // therefore sets a fresh bit and is handled in the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings immediately, in the order layout1
        // to layout5. No values are bound on this layout's own views.
        executeBindingsOn(layout1);
        executeBindingsOn(layout2);
        executeBindingsOn(layout3);
        executeBindingsOn(layout4);
        executeBindingsOn(layout5);
    }
}

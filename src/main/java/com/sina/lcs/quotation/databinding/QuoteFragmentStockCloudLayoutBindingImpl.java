/*
 * Concrete binding for quote_fragment_stock_cloud_layout. Construction maps the tree into a
 * sixteen-slot array, passes all sixteen views to the base class, tags the binding onto the root
 * and schedules a first rebind. The layout binds no expressions, so setVm only stores the view
 * model and executeBindings only resets the dirty flags.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.aquote.viewmodel.StockCloudPlateVm;
import com.sina.lcs.aquote.widgets.TreeMapLegendView;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;

public class QuoteFragmentStockCloudLayoutBindingImpl extends QuoteFragmentStockCloudLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Fifteen ids take slots 1 to 15 in layout order, from tab_bar through legend. Slot 0 is
        // the root, giving the array length of 16 passed to mapBindings.
        sViewsWithIds.put(R.id.tab_bar, 1);
        sViewsWithIds.put(R.id.time_layout, 2);
        sViewsWithIds.put(R.id.time_title, 3);
        sViewsWithIds.put(R.id.time_arrow, 4);
        sViewsWithIds.put(R.id.percent_layout, 5);
        sViewsWithIds.put(R.id.percent_title, 6);
        sViewsWithIds.put(R.id.percent_arrow, 7);
        sViewsWithIds.put(R.id.count_layout, 8);
        sViewsWithIds.put(R.id.count_title, 9);
        sViewsWithIds.put(R.id.count_arrow, 10);
        sViewsWithIds.put(R.id.popublackbg, 11);
        sViewsWithIds.put(R.id.treemap_container, 12);
        sViewsWithIds.put(R.id.bottom_bar, 13);
        sViewsWithIds.put(R.id.legeeDesc, 14);
        sViewsWithIds.put(R.id.legend, 15);
    }

    /**
     * Starts with every bit set, so all bindings count as pending until invalidateAll in the
     * constructor narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    public QuoteFragmentStockCloudLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private QuoteFragmentStockCloudLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is the ProgressLayout, so progressWidget is also the root view. The
        // other arguments are picked by slot to fit the base class's alphabetical parameter order:
        // for example, bottomBar comes from slot 13 and treemapContainer from slot 12.
        super(bindingComponent, root, 0, (LinearLayout)bindings[13], (ImageView)bindings[10], (LinearLayout)bindings[8], (TextView)bindings[9], (TextView)bindings[14], (TreeMapLegendView)bindings[15], (ImageView)bindings[7], (LinearLayout)bindings[5], (TextView)bindings[6], (RelativeLayout)bindings[11], (ProgressLayout)bindings[0], (LinearLayout)bindings[1], (ImageView)bindings[4], (LinearLayout)bindings[2], (TextView)bindings[3], (FrameLayout)bindings[12]);
        // Clears the root's plain tag before setRootTag links this binding to the root view.
        this.progressWidget.setTag(null);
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
            // True from construction until the first executeBindings, because invalidateAll sets
            // the flags to 2 and only executeBindings zeroes them.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only BR.vm and returns false for any other id. A value that is not a
        // StockCloudPlateVm makes the cast throw.
        if (BR.vm == variableId) {
            this.setVm((StockCloudPlateVm)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable StockCloudPlateVm Vm) {
        // Only stores the reference; nothing is marked dirty because no view reads the view model.
        this.mVm = Vm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed up is 0, so this
        // never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }
}

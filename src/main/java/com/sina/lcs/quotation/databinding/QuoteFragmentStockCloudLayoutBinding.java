/*
 * Gives typed access to the views of the quote_fragment_stock_cloud_layout layout, plus a bindable
 * StockCloudPlateVm. The views are: a tab bar holding three groups, each made of a layout, a title
 * and an arrow image; a tree map container; a RelativeLayout named popublackbg; a progress widget;
 * and a bottom bar with a legend and its description text. Every factory method ends in a
 * ViewDataBinding inflate or bind helper with this layout id and casts the returned binding to
 * this type. The view references are final and fixed when the constructor runs, so they stay the
 * same for the life of the binding.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.aquote.viewmodel.StockCloudPlateVm;
import com.sina.lcs.aquote.widgets.TreeMapLegendView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;

public abstract class QuoteFragmentStockCloudLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ImageView countArrow;
    @NonNull
    public final LinearLayout countLayout;
    @NonNull
    public final TextView countTitle;
    @NonNull
    public final TextView legeeDesc;
    @NonNull
    public final TreeMapLegendView legend;
    @NonNull
    public final ImageView percentArrow;
    @NonNull
    public final LinearLayout percentLayout;
    @NonNull
    public final TextView percentTitle;
    @NonNull
    public final RelativeLayout popublackbg;
    @NonNull
    public final ProgressLayout progressWidget;
    @NonNull
    public final LinearLayout tabBar;
    @NonNull
    public final ImageView timeArrow;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TextView timeTitle;
    @NonNull
    public final FrameLayout treemapContainer;
    /**
     * Bindable view model slot. It is null until the subclass's setVm stores a value, and getVm
     * returns whatever was last stored.
     */
    @Bindable
    protected StockCloudPlateVm mVm;

    /**
     * Parameters are in alphabetical order of field name, which does not match the views' order in
     * the layout. A subclass must pass each view in the matching position, or a field will hold
     * the wrong view or the cast will fail.
     */
    protected QuoteFragmentStockCloudLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomBar, ImageView countArrow, LinearLayout countLayout, TextView countTitle, TextView legeeDesc, TreeMapLegendView legend, ImageView percentArrow, LinearLayout percentLayout, TextView percentTitle, RelativeLayout popublackbg, ProgressLayout progressWidget, LinearLayout tabBar, ImageView timeArrow, LinearLayout timeLayout, TextView timeTitle, FrameLayout treemapContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.countArrow = countArrow;
        this.countLayout = countLayout;
        this.countTitle = countTitle;
        this.legeeDesc = legeeDesc;
        this.legend = legend;
        this.percentArrow = percentArrow;
        this.percentLayout = percentLayout;
        this.percentTitle = percentTitle;
        this.popublackbg = popublackbg;
        this.progressWidget = progressWidget;
        this.tabBar = tabBar;
        this.timeArrow = timeArrow;
        this.timeLayout = timeLayout;
        this.timeTitle = timeTitle;
        this.treemapContainer = treemapContainer;
    }

    /**
     * Default-component form. When attachToRoot is false, root only provides layout parameters and
     * the returned view is not added to it.
     */
    @NonNull
    public static QuoteFragmentStockCloudLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public StockCloudPlateVm getVm() {
        return mVm;
    }

    /**
     * Left abstract; the concrete subclass decides how storing a new view model affects the views.
     */
    public abstract void setVm(@Nullable StockCloudPlateVm vm);

    @Deprecated
    @NonNull
    public static QuoteFragmentStockCloudLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QuoteFragmentStockCloudLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_stock_cloud_layout, root, attachToRoot, component);
    }

    /**
     * Parentless inflation: the root view comes back with no parent, ready for the caller to add.
     */
    @NonNull
    public static QuoteFragmentStockCloudLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteFragmentStockCloudLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (QuoteFragmentStockCloudLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_stock_cloud_layout, null, false, component);
    }

    /**
     * Attaches a binding to a view already inflated from this layout rather than inflating a fresh
     * one.
     */
    public static QuoteFragmentStockCloudLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteFragmentStockCloudLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuoteFragmentStockCloudLayoutBinding) bind(component, view, R.layout.quote_fragment_stock_cloud_layout);
    }
}

/*
 * Declares the binding type for the single-stock recycler layout: three final view references (a
 * progress layout, a RecyclerView and the refresh layout that wraps them) plus a bindable
 * StockChangeVm slot. Every static inflate overload ends in inflateInternal with this layout's
 * resource id. The bind overloads wrap a view that is already inflated instead of creating a new
 * one. Overloads without a component argument pass DataBindingUtil's default component, and the
 * concrete subclass supplies setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.StockChangeVm;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;

public abstract class LcsQuotationSingleStockRecyclerviewBinding extends ViewDataBinding {

    @NonNull
    public final ProgressLayout progressLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LcsRefreshLayout smartRefreshLayout;

    /**
     * Written only through the subclass's setVm and read back by getVm; it stays null until a view
     * model is set.
     */
    @Bindable
    protected StockChangeVm mVm;

    /**
     * Receives views already located by the subclass; _localFieldCount is the number of observable
     * fields the subclass watches, which is zero for the shown subclass.
     */
    protected LcsQuotationSingleStockRecyclerviewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ProgressLayout progressLayout, RecyclerView recyclerView,
        LcsRefreshLayout smartRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public abstract void setVm(@Nullable StockChangeVm vm);

    @Nullable
    public StockChangeVm getVm() {
        return mVm;
    }

    /**
     * Inflates under root; when attachToRoot is false, root only supplies layout params and the
     * returned view is not added to it.
     */
    @NonNull
    public static LcsQuotationSingleStockRecyclerviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsQuotationSingleStockRecyclerviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<LcsQuotationSingleStockRecyclerviewBinding>inflateInternal(inflater, R.layout.lcs_quotation_single_stock_recyclerview, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes no parent and no attachment, so the inflated root gets no layout params from a
     * container.
     */
    @NonNull
    public static LcsQuotationSingleStockRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsQuotationSingleStockRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<LcsQuotationSingleStockRecyclerviewBinding>inflateInternal(inflater, R.layout.lcs_quotation_single_stock_recyclerview, null, false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static LcsQuotationSingleStockRecyclerviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsQuotationSingleStockRecyclerviewBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The base bind returns a general binding, so the result is cast to this type.
        return (LcsQuotationSingleStockRecyclerviewBinding)bind(bindingComponent, view, R.layout.lcs_quotation_single_stock_recyclerview);
    }
}

/*
 * Declares the binding type for the kechuang dynamic layout: a TextView divider, a progress layout
 * and a load-more recycler, plus a bindable KeChuangQuoteVm. The inflate overloads converge on
 * inflateInternal with this layout's resource id. The bind overloads wrap a view that is already
 * inflated. Calls without a component argument use DataBindingUtil's default component, and the
 * concrete subclass provides setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.aquote.viewmodel.KeChuangQuoteVm;
import com.sina.lcs.baseui.recycleview.LoadMoreRecycleView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;

public abstract class QuotationKechuangDynamicLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView divider;

    @NonNull
    public final ProgressLayout progress;
    /**
     * The field name spells the layout id as it stands, which differs from the class name.
     */
    @NonNull
    public final LoadMoreRecycleView quotationKechengDynamicRecycler;

    /**
     * Set only by the subclass's setVm and returned by getVm; null until assigned.
     */
    @Bindable
    protected KeChuangQuoteVm mVm;

    /**
     * The views arrive already found by the subclass; the argument order here need not match the
     * order of ids in the layout.
     */
    protected QuotationKechuangDynamicLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView divider, ProgressLayout progress,
        LoadMoreRecycleView quotationKechengDynamicRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.progress = progress;
        this.quotationKechengDynamicRecycler = quotationKechengDynamicRecycler;
    }

    public abstract void setVm(@Nullable KeChuangQuoteVm vm);

    @Nullable
    public KeChuangQuoteVm getVm() {
        return mVm;
    }

    /**
     * With attachToRoot false, root only provides layout params and the inflated view is not added
     * to it.
     */
    @NonNull
    public static QuotationKechuangDynamicLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuotationKechuangDynamicLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<QuotationKechuangDynamicLayoutBinding>inflateInternal(inflater, R.layout.quotation_kechuang_dynamic_layout, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container.
     */
    @NonNull
    public static QuotationKechuangDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuotationKechuangDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<QuotationKechuangDynamicLayoutBinding>inflateInternal(inflater, R.layout.quotation_kechuang_dynamic_layout, null, false, bindingComponent);
    }

    /**
     * Wraps an already-inflated view from this layout instead of inflating a new one.
     */
    public static QuotationKechuangDynamicLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuotationKechuangDynamicLayoutBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The base bind is untyped, so the result is cast to this binding type.
        return (QuotationKechuangDynamicLayoutBinding)bind(bindingComponent, view, R.layout.quotation_kechuang_dynamic_layout);
    }
}

/*
 * Declares the typed binding for quote_kechuang_layout: the refresh layout and list fields, the
 * bindable KcQuoteVm slot and static factories. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with this layout id, and bind funnels into the library's bind
 * with it. The subclass does the view lookup and implements setVm.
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

import com.sina.lcs.aquote.viewmodel.KcQuoteVm;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

/**
 * Typed view holder for R.layout.quote_kechuang_layout. Each view field is set once in the constructor.
 */
public abstract class QuoteKechuangLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LcsRefreshLayout lcsRefreshLayout;
    @NonNull
    public final RecyclerView kcList;
    @Bindable
    protected KcQuoteVm mVm;

    protected QuoteKechuangLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LcsRefreshLayout lcsRefreshLayout, RecyclerView kcList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lcsRefreshLayout = lcsRefreshLayout;
        this.kcList = kcList;
    }

    @NonNull
    public static QuoteKechuangLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public KcQuoteVm getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable KcQuoteVm vm);

    @Deprecated
    @NonNull
    public static QuoteKechuangLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QuoteKechuangLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_kechuang_layout, root, attachToRoot, component);
    }

    @NonNull
    public static QuoteKechuangLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteKechuangLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (QuoteKechuangLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_kechuang_layout, null, false, component);
    }

    /**
     * Expects a view inflated from quote_kechuang_layout; the result is cast to this type.
     */
    public static QuoteKechuangLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteKechuangLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuoteKechuangLayoutBinding) bind(component, view, R.layout.quote_kechuang_layout);
    }
}

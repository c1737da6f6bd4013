/*
 * Abstract binding for R.layout.fragment_tdquotation. It holds the layout's refresh layout, banner
 * image, container, list and scroll view, plus a TdQuoteVm variable. Each static inflate or bind
 * overload ends in ViewDataBinding, which creates the generated subclass for this layout; the
 * result is cast here. The subclass implements setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.TdQuoteVm;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

/**
 * Typed view holder for R.layout.fragment_tdquotation. Each view field is set once in the constructor.
 */
public abstract class FragmentTdquotationBinding extends ViewDataBinding {
    /**
     * refreshLayout is the root of the layout; the subclass fills it from bindings[0].
     */
    @NonNull
    public final LcsRefreshLayout refreshLayout;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView sv;
    @Bindable
    protected TdQuoteVm mVm;

    /**
     * The parameter order must match the subclass's call, which passes the views in the order of
     * their slots, 0 to 4.
     */
    protected FragmentTdquotationBinding(Object _bindingComponent, View _root, int _localFieldCount, LcsRefreshLayout refreshLayout, ImageView ivBanner, LinearLayout llContainer, RecyclerView rv, NestedScrollView sv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.ivBanner = ivBanner;
        this.llContainer = llContainer;
        this.rv = rv;
        this.sv = sv;
    }

    @NonNull
    public static FragmentTdquotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root view comes back unattached, though root can still
        // supply its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public TdQuoteVm getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable TdQuoteVm vm);

    @Deprecated
    @NonNull
    public static FragmentTdquotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentTdquotationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tdquotation, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTdquotationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTdquotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent, so the root gets no parent layout params and the caller must add it
        // to a view group.
        return (FragmentTdquotationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tdquotation, null, false, component);
    }

    public static FragmentTdquotationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTdquotationBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating it again.
        return (FragmentTdquotationBinding) bind(component, view, R.layout.fragment_tdquotation);
    }
}

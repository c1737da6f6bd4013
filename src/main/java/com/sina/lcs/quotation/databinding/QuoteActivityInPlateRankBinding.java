/*
 * Declares the binding type for the plate-rank screen layout: a progress widget, a RecyclerView, a
 * refresh container and a profit TextView, plus a bindable PlateRankVm. Every inflate overload
 * resolves to inflateInternal with this layout's resource id. The bind overloads wrap a view that
 * is already inflated. Overloads without a component argument supply DataBindingUtil's default
 * component, and the concrete subclass implements setVm.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.PlateRankVm;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class QuoteActivityInPlateRankBinding extends ViewDataBinding {

    @NonNull
    public final ProgressLayout progressWidget;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LcsRefreshLayout swipeContainerView;

    /**
     * The profit label is exposed directly, so callers set its text themselves rather than through
     * a bound expression.
     */
    @NonNull
    public final TextView tvProfit;

    /**
     * Assigned through the subclass's setVm and read by getVm; null until set.
     */
    @Bindable
    protected PlateRankVm mVm;

    /**
     * The root view is not among these parameters, so a subclass that needs it must keep its own
     * reference.
     */
    protected QuoteActivityInPlateRankBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ProgressLayout progressWidget, RecyclerView recyclerView,
        LcsRefreshLayout swipeContainerView, TextView tvProfit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressWidget = progressWidget;
        this.recyclerView = recyclerView;
        this.swipeContainerView = swipeContainerView;
        this.tvProfit = tvProfit;
    }

    public abstract void setVm(@Nullable PlateRankVm vm);

    @Nullable
    public PlateRankVm getVm() {
        return mVm;
    }

    /**
     * When attachToRoot is false, root only lends layout params and the new view is not added to
     * it.
     */
    @NonNull
    public static QuoteActivityInPlateRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteActivityInPlateRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<QuoteActivityInPlateRankBinding>inflateInternal(inflater, R.layout.quote_activity_in_plate_rank, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without any parent, so the root view receives no container layout params.
     */
    @NonNull
    public static QuoteActivityInPlateRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteActivityInPlateRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<QuoteActivityInPlateRankBinding>inflateInternal(inflater, R.layout.quote_activity_in_plate_rank, null, false, bindingComponent);
    }

    /**
     * Wraps an already-inflated view of this layout using the default component.
     */
    public static QuoteActivityInPlateRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteActivityInPlateRankBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The untyped result of the base bind is cast to this binding type.
        return (QuoteActivityInPlateRankBinding)bind(bindingComponent, view, R.layout.quote_activity_in_plate_rank);
    }
}

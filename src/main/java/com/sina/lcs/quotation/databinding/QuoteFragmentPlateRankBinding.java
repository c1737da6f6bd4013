/*
 * Exposes the views of the quote_fragment_plate_rank layout: a progress widget, a recycler view, a
 * refresh container and two text views, plus a bindable PlateRankVm. Each static inflate and bind
 * factory resolves to the ViewDataBinding helpers with this layout id and casts the result to this
 * type. All view fields are final and set once in the constructor, so they stay fixed for the life
 * of the binding.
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

import com.sina.lcs.aquote.viewmodel.PlateRankVm;
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class QuoteFragmentPlateRankBinding extends ViewDataBinding {
    @NonNull
    public final ProgressLayout progressWidget;
    @NonNull
    public final FcRecycleView recyclerView;
    @NonNull
    public final LcsRefreshLayout swipeContainerView;
    @NonNull
    public final TextView tvProfit;
    @NonNull
    public final TextView tvRankName;
    /**
     * Starts null. Only setVm in the concrete subclass writes it, and getVm returns it unchanged.
     */
    @Bindable
    protected PlateRankVm mVm;

    protected QuoteFragmentPlateRankBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressLayout progressWidget, FcRecycleView recyclerView, LcsRefreshLayout swipeContainerView, TextView tvProfit, TextView tvRankName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressWidget = progressWidget;
        this.recyclerView = recyclerView;
        this.swipeContainerView = swipeContainerView;
        this.tvProfit = tvProfit;
        this.tvRankName = tvRankName;
    }

    /**
     * Same as the four-argument form with the default component. With attachToRoot false, the
     * parent only lends layout parameters.
     */
    @NonNull
    public static QuoteFragmentPlateRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public PlateRankVm getVm() {
        return mVm;
    }

    /**
     * Left abstract so the concrete subclass decides how storing the view model affects its views.
     */
    public abstract void setVm(@Nullable PlateRankVm vm);

    @Deprecated
    @NonNull
    public static QuoteFragmentPlateRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QuoteFragmentPlateRankBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_plate_rank, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must add the returned root view to a container
     * itself.
     */
    @NonNull
    public static QuoteFragmentPlateRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteFragmentPlateRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (QuoteFragmentPlateRankBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_plate_rank, null, false, component);
    }

    /**
     * Binds to a view already inflated from this layout instead of creating a new tree.
     */
    public static QuoteFragmentPlateRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteFragmentPlateRankBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuoteFragmentPlateRankBinding) bind(component, view, R.layout.quote_fragment_plate_rank);
    }
}

/*
 * Holds typed references to the views of the quote_fragment_plate layout, a refresh layout and a
 * recycler list, plus a bindable PlateQuoteVm slot. Callers get an instance through an inflate or
 * bind factory. Each factory ends in the ViewDataBinding inflate or bind helper with this layout
 * id and casts the result. The concrete subclass supplies setVm.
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

import com.sina.lcs.aquote.viewmodel.PlateQuoteVm;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class QuoteFragmentPlateBinding extends ViewDataBinding {
    @NonNull
    public final LcsRefreshLayout lcsRefreshLayout;
    @NonNull
    public final RecyclerView rcList;
    /**
     * View model slot read by getVm. Only the subclass's setVm writes it, so it stays null until a
     * caller sets one.
     */
    @Bindable
    protected PlateQuoteVm mVm;

    protected QuoteFragmentPlateBinding(Object _bindingComponent, View _root, int _localFieldCount, LcsRefreshLayout lcsRefreshLayout, RecyclerView rcList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lcsRefreshLayout = lcsRefreshLayout;
        this.rcList = rcList;
    }

    /**
     * Uses the default binding component. The view is added to root only when attachToRoot is
     * true; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static QuoteFragmentPlateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public PlateQuoteVm getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable PlateQuoteVm vm);

    @Deprecated
    @NonNull
    public static QuoteFragmentPlateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QuoteFragmentPlateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_plate, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root view to
     * a container itself.
     */
    @NonNull
    public static QuoteFragmentPlateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteFragmentPlateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (QuoteFragmentPlateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_plate, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component, instead of
     * inflating a new tree.
     */
    public static QuoteFragmentPlateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteFragmentPlateBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuoteFragmentPlateBinding) bind(component, view, R.layout.quote_fragment_plate);
    }
}

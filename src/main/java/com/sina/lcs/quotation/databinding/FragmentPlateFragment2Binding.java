/*
 * Abstract binding for R.layout.fragment_plate_fragment2, exposing its refresh layout, its list
 * and an HsQuoteVm variable. Every static inflate and bind method routes through ViewDataBinding,
 * which builds the generated subclass, and casts the result to this type. Subclasses supply setVm.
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

import com.sina.lcs.aquote.viewmodel.HsQuoteVm;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

/**
 * Typed view holder for R.layout.fragment_plate_fragment2. Each view field is set once in the constructor.
 */
public abstract class FragmentPlateFragment2Binding extends ViewDataBinding {
    @NonNull
    public final LcsRefreshLayout lcsRefreshLayout;
    @NonNull
    public final RecyclerView rcList;
    @Bindable
    protected HsQuoteVm mVm;

    /**
     * The subclass finds and casts the views before passing them in; the fields are final, so they
     * cannot be swapped after construction.
     */
    protected FragmentPlateFragment2Binding(Object _bindingComponent, View _root, int _localFieldCount, LcsRefreshLayout lcsRefreshLayout, RecyclerView rcList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lcsRefreshLayout = lcsRefreshLayout;
        this.rcList = rcList;
    }

    @NonNull
    public static FragmentPlateFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public HsQuoteVm getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable HsQuoteVm vm);

    @Deprecated
    @NonNull
    public static FragmentPlateFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding made for the new views.
        return (FragmentPlateFragment2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_plate_fragment2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPlateFragment2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPlateFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching: the caller must add the returned root view itself.
        return (FragmentPlateFragment2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_plate_fragment2, null, false, component);
    }

    public static FragmentPlateFragment2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlateFragment2Binding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from this layout instead of inflating a new one.
        return (FragmentPlateFragment2Binding) bind(component, view, R.layout.fragment_plate_fragment2);
    }
}

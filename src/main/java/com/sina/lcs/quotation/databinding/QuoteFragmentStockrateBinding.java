/*
 * Holds typed references to the views of the quote_fragment_stockrate layout, a recycler view and
 * a text view named tvIndicator3, along with a bindable StockRateVm. All factories finish in
 * ViewDataBinding's inflate or bind helpers with this layout id and cast the result to this type.
 * setVm is left abstract for a concrete subclass to implement.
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

import com.sina.lcs.aquote.viewmodel.StockRateVm;
import com.sina.lcs.quotation.R;

public abstract class QuoteFragmentStockrateBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvIndicator3;
    /**
     * Null until setVm in a subclass stores a value; getVm simply returns it.
     */
    @Bindable
    protected StockRateVm mVm;

    /**
     * Passes the shared binding state to ViewDataBinding and fixes both view references for the
     * life of the binding.
     */
    protected QuoteFragmentStockrateBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView tvIndicator3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvIndicator3 = tvIndicator3;
    }

    /**
     * Default-component form. With attachToRoot false, root only lends layout parameters and the
     * view stays unattached.
     */
    @NonNull
    public static QuoteFragmentStockrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public StockRateVm getVm() {
        return mVm;
    }

    /**
     * Abstract, so the concrete subclass decides what storing the view model does to the views.
     */
    public abstract void setVm(@Nullable StockRateVm vm);

    @Deprecated
    @NonNull
    public static QuoteFragmentStockrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QuoteFragmentStockrateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_stockrate, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, leaving the caller to attach the returned root view.
     */
    @NonNull
    public static QuoteFragmentStockrateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteFragmentStockrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (QuoteFragmentStockrateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_fragment_stockrate, null, false, component);
    }

    /**
     * Creates a binding over a view already inflated from this layout, using the default
     * component.
     */
    public static QuoteFragmentStockrateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteFragmentStockrateBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuoteFragmentStockrateBinding) bind(component, view, R.layout.quote_fragment_stockrate);
    }
}

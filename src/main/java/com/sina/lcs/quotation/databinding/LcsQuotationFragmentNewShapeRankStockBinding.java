/*
 * Abstract binding for R.layout.lcs_quotation_fragment_new_shape_rank_stock. It holds six views of
 * that layout and a ShapeNewStockVm variable. Its static inflate and bind overloads reach
 * ViewDataBinding, whose result is the generated subclass cast to this type. The subclass sets the
 * views through the constructor and implements setVm; getVm returns whatever was last stored, or
 * null before that.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.ShapeNewStockVm;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

/**
 * Typed view holder for R.layout.lcs_quotation_fragment_new_shape_rank_stock. Each view field is set once in the constructor.
 */
public abstract class LcsQuotationFragmentNewShapeRankStockBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llDescription;
    @NonNull
    public final ProgressLayout progressWidget;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LcsRefreshLayout swipeContainerView;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvRate;
    @Bindable
    protected ShapeNewStockVm mVm;

    /**
     * All view fields are final and set only here, so a binding keeps the same views for its whole
     * life; the subclass decides which array slot feeds each parameter.
     */
    protected LcsQuotationFragmentNewShapeRankStockBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llDescription, ProgressLayout progressWidget, RecyclerView recyclerView, LcsRefreshLayout swipeContainerView, TextView tvDescription, TextView tvRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDescription = llDescription;
        this.progressWidget = progressWidget;
        this.recyclerView = recyclerView;
        this.swipeContainerView = swipeContainerView;
        this.tvDescription = tvDescription;
        this.tvRate = tvRate;
    }

    @NonNull
    public static LcsQuotationFragmentNewShapeRankStockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ShapeNewStockVm getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable ShapeNewStockVm vm);

    @Deprecated
    @NonNull
    public static LcsQuotationFragmentNewShapeRankStockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding for the new views.
        return (LcsQuotationFragmentNewShapeRankStockBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_quotation_fragment_new_shape_rank_stock, root, attachToRoot, component);
    }

    @NonNull
    public static LcsQuotationFragmentNewShapeRankStockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsQuotationFragmentNewShapeRankStockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the returned root to
        // its view hierarchy.
        return (LcsQuotationFragmentNewShapeRankStockBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_quotation_fragment_new_shape_rank_stock, null, false, component);
    }

    public static LcsQuotationFragmentNewShapeRankStockBinding bind(@NonNull View view) {
        // For a view already inflated from this layout. The deprecated overload below passes the
        // layout id, so the matching generated subclass is built around the view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsQuotationFragmentNewShapeRankStockBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsQuotationFragmentNewShapeRankStockBinding) bind(component, view, R.layout.lcs_quotation_fragment_new_shape_rank_stock);
    }
}

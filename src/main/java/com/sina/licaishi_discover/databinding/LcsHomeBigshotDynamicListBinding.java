/*
 * Declares typed access to a layout that holds a pull-to-refresh container and a RecyclerView,
 * plus a nullable LcsHomeViewModel. Callers get an instance from an inflate or bind method. Each
 * of these goes through ViewDataBinding with the same layout id and casts the result, and a
 * subclass supplies setVm.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

/**
 * Typed view holder for R.layout.lcs_home_bigshot_dynamic_list. Each view field is set once in the constructor.
 */
public abstract class LcsHomeBigshotDynamicListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView dynamicList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * Read through getVm; it stays null until setVm stores a model.
     */
    @Bindable
    protected LcsHomeViewModel mVm;

    protected LcsHomeBigshotDynamicListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView dynamicList, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dynamicList = dynamicList;
        this.refreshLayout = refreshLayout;
    }

    @Nullable
    public LcsHomeViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable LcsHomeViewModel vm);

    @NonNull
    public static LcsHomeBigshotDynamicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. With attachToRoot false, root only
        // supplies layout params and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeBigshotDynamicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LcsHomeBigshotDynamicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_bigshot_dynamic_list, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomeBigshotDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root view gets no layout params from
        // a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeBigshotDynamicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LcsHomeBigshotDynamicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_bigshot_dynamic_list, null, false, component);
    }

    public static LcsHomeBigshotDynamicListBinding bind(@NonNull View view) {
        // Expects the root view of this layout. The result is cast, so a binding of another layout
        // would fail the cast.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsHomeBigshotDynamicListBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsHomeBigshotDynamicListBinding) bind(component, view, R.layout.lcs_home_bigshot_dynamic_list);
    }
}

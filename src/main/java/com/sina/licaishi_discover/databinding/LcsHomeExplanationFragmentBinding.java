/*
 * Declares typed access to the explanation fragment layout: one RecyclerView field, a bindable
 * LcsHomeViewModel slot, and static factories that either inflate the layout or wrap a view that
 * is already inflated. Every factory ends in ViewDataBinding.inflateInternal or bind with the same
 * layout id. The cast to this type relies on the library returning the binding built for that id.
 * The view-model is only read here; writing it is left to the subclass through setVm.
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
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

/**
 * Typed view holder for R.layout.lcs_home_explanation_fragment. Each view field is set once in the constructor.
 */
public abstract class LcsHomeExplanationFragmentBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor, from the view the subclass finds in slot 1 of
     * its mapped array.
     */
    @NonNull
    public final RecyclerView rcList;
    /**
     * Marked as a bindable property. getVm returns whatever was last stored here, and null before
     * any store.
     */
    @Bindable
    protected LcsHomeViewModel mVm;

    protected LcsHomeExplanationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcList = rcList;
    }

    @Nullable
    public LcsHomeViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable LcsHomeViewModel vm);

    @NonNull
    public static LcsHomeExplanationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeExplanationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LcsHomeExplanationFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_explanation_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomeExplanationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeExplanationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root has no parent and gets
        // no parent-derived layout params.
        return (LcsHomeExplanationFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_explanation_fragment, null, false, component);
    }

    public static LcsHomeExplanationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsHomeExplanationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsHomeExplanationFragmentBinding) bind(component, view, R.layout.lcs_home_explanation_fragment);
    }
}

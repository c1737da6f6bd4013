/*
 * Declares typed access to the number item layout, whose only named view is a NumberTextView from
 * the shared UI library, plus factories that inflate the layout or wrap an existing view. Every
 * factory passes the same layout id to the library and casts the result to this type.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.licaishi.commonuilib.view.NumberTextView;
import com.sina.licaishi_discover.R;

/**
 * Typed view holder for R.layout.lcs_home_item_num. Each view field is set once in the constructor.
 */
public abstract class LcsHomeItemNumBinding extends ViewDataBinding {
    /**
     * Final reference, set once in the constructor from the view the subclass maps to slot 1.
     */
    @NonNull
    public final NumberTextView ntvClickNum;

    protected LcsHomeItemNumBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberTextView ntvClickNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ntvClickNum = ntvClickNum;
    }

    /**
     * Delegates with the default component, like the other non-deprecated entry points.
     */
    @NonNull
    public static LcsHomeItemNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeItemNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LcsHomeItemNumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_item_num, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomeItemNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeItemNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent; the caller adds the returned root to a container itself.
        return (LcsHomeItemNumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_item_num, null, false, component);
    }

    public static LcsHomeItemNumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit component; the one-argument bind supplies the default
     * one.
     */
    @Deprecated
    public static LcsHomeItemNumBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsHomeItemNumBinding) bind(component, view, R.layout.lcs_home_item_num);
    }
}

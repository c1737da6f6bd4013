/*
 * Declares typed access to the entrance item layout, made up of a logo image and a description
 * text, with factories that inflate the layout or wrap an existing view. The banner binding holds
 * five of these as nested bindings, so a change to these fields also changes how the banner
 * exposes its entrance items.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.licaishi_discover.R;

/**
 * Typed view holder for R.layout.lcs_home_item_entrance. Each view field is set once in the constructor.
 */
public abstract class LcsHomeItemEntranceBinding extends ViewDataBinding {
    /**
     * Final, assigned once in the constructor from the view the subclass finds in slot 1.
     */
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvDesc;

    protected LcsHomeItemEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLogo, TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.tvDesc = tvDesc;
    }

    /**
     * Delegates to the four-argument form with the library's default component.
     */
    @NonNull
    public static LcsHomeItemEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeItemEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LcsHomeItemEntranceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_item_entrance, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomeItemEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeItemEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used, so no parent layout params are applied and the caller attaches the
        // root itself.
        return (LcsHomeItemEntranceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_item_entrance, null, false, component);
    }

    /**
     * The view must come from the entrance item layout, since bind resolves the binding class by
     * that layout id.
     */
    public static LcsHomeItemEntranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsHomeItemEntranceBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsHomeItemEntranceBinding) bind(component, view, R.layout.lcs_home_item_entrance);
    }
}

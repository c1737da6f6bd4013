/*
 * Declares typed access to the home header layout: seven view references set once in the
 * constructor, plus factories that inflate the layout or wrap an existing view. There is no
 * bindable variable, so the binding only hands callers direct references to the header, search
 * area, avatar and message views.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.licaishi_discover.R;

/**
 * Typed view holder for R.layout.lcs_home_include_home_header. Each view field is set once in the constructor.
 */
public abstract class LcsHomeIncludeHomeHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivMessage;
    @NonNull
    public final ImageView ivUserAvatar;
    @NonNull
    public final LinearLayout llSearchBlock;
    /**
     * Holds the layout's root view, which the subclass passes from slot 0 of its mapped array.
     */
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final TextView tvMsgNotice;
    @NonNull
    public final TextView tvSearchBg;

    /**
     * Parameters follow the fields' alphabetical order, not the slot numbers the subclass maps
     * them from. For example, ivMessage comes first here but is read from slot 5.
     */
    protected LcsHomeIncludeHomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivMessage, ImageView ivUserAvatar, LinearLayout llSearchBlock, RelativeLayout rlHeader, RelativeLayout rlSearch, TextView tvMsgNotice, TextView tvSearchBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMessage = ivMessage;
        this.ivUserAvatar = ivUserAvatar;
        this.llSearchBlock = llSearchBlock;
        this.rlHeader = rlHeader;
        this.rlSearch = rlSearch;
        this.tvMsgNotice = tvMsgNotice;
        this.tvSearchBg = tvSearchBg;
    }

    @NonNull
    public static LcsHomeIncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeIncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding registered for this layout
        // id.
        return (LcsHomeIncludeHomeHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_include_home_header, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomeIncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeIncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LcsHomeIncludeHomeHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_include_home_header, null, false, component);
    }

    public static LcsHomeIncludeHomeHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated variant that takes an explicit component; the one-argument bind uses the default
     * component instead.
     */
    @Deprecated
    public static LcsHomeIncludeHomeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsHomeIncludeHomeHeaderBinding) bind(component, view, R.layout.lcs_home_include_home_header);
    }
}

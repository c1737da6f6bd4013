/*
 * Declares typed access to the notice popup layout: a close icon, a jump text and a comment text,
 * each set once in the constructor, plus static factories that inflate the layout or wrap an
 * existing view. There is no bindable variable, so callers fill in and wire up these views
 * directly.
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
 * Typed view holder for R.layout.lcs_home_pop_notice. Each view field is set once in the constructor.
 */
public abstract class LcsHomePopNoticeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvJump;
    @NonNull
    public final TextView tvNoticeComment;

    /**
     * Parameters come in alphabetical field order; the subclass supplies them from slots 3, 2 and
     * 1 respectively.
     */
    protected LcsHomePopNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvJump, TextView tvNoticeComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvJump = tvJump;
        this.tvNoticeComment = tvNoticeComment;
    }

    @NonNull
    public static LcsHomePopNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomePopNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast to this type holds because the library returns the binding built for this
        // layout id.
        return (LcsHomePopNoticeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_pop_notice, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomePopNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomePopNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LcsHomePopNoticeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_pop_notice, null, false, component);
    }

    public static LcsHomePopNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding by checking the view against the notice layout id, so the view must
     * come from that layout.
     */
    @Deprecated
    public static LcsHomePopNoticeBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsHomePopNoticeBinding) bind(component, view, R.layout.lcs_home_pop_notice);
    }
}

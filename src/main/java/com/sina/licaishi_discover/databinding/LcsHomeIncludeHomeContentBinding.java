/*
 * Declares the binding type for the lcs_home_include_home_content layout. It exposes the network
 * error container, a StickyScrollView and the included header's own binding as public fields.
 * Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with this
 * layout's id, and fills in DataBindingUtil's default component when none is given.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.licaishi.commonuilib.scrollview.StickyScrollView;
import com.sina.licaishi_discover.R;

public abstract class LcsHomeIncludeHomeContentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutNetworkError;

    /**
     * Holds the included header's binding, not a plain view; the header's views are reached
     * through that binding's own fields.
     */
    @NonNull
    public final LcsHomeIncludeHomeHeaderBinding lcsHomeSearch;

    @NonNull
    public final StickyScrollView scrollView;

    protected LcsHomeIncludeHomeContentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout layoutNetworkError,
        com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeHeaderBinding lcsHomeSearch,
        StickyScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutNetworkError = layoutNetworkError;
        this.lcsHomeSearch = lcsHomeSearch;
        // Registers the header binding as a child of this one, so rebind requests from the header
        // go through this binding.
        setContainedBinding(this.lcsHomeSearch);
        this.scrollView = scrollView;
    }

    @NonNull
    public static LcsHomeIncludeHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params and the inflated tree is not added
     * to it.
     */
    @NonNull
    public static LcsHomeIncludeHomeContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LcsHomeIncludeHomeContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LcsHomeIncludeHomeContentBinding>inflateInternal(inflater, R.layout.lcs_home_include_home_content, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LcsHomeIncludeHomeContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, using the caller's component.
        return ViewDataBinding.<LcsHomeIncludeHomeContentBinding>inflateInternal(inflater, R.layout.lcs_home_include_home_content, null, false, component);
    }

    public static LcsHomeIncludeHomeContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsHomeIncludeHomeContentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns a ViewDataBinding, so the result is cast to this layout's type.
        return (LcsHomeIncludeHomeContentBinding)bind(component, view, R.layout.lcs_home_include_home_content);
    }
}

/*
 * Abstract typed holder for the common top banner layout. Its banner container is a
 * ConstraintLayout rather than a RelativeLayout. It exposes the banner, the page indicator and
 * that container as final fields and keeps the bindable view model. Each inflate and bind factory
 * ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.lcs_home_top_common_banner_fragment, which produces the concrete subclass. The returned
 * object is then cast to this type.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.view.PagerIndicatorView;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

/**
 * Typed view holder for R.layout.lcs_home_top_common_banner_fragment. Each view field is set once in the constructor.
 */
public abstract class LcsHomeTopCommonBannerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final BGABanner banner;
    @NonNull
    public final PagerIndicatorView pagerIndicator;
    @NonNull
    public final ConstraintLayout rlBannerRoot;
    /**
     * Set only through the subclass's setVm. Nothing redraws when it changes, because no
     * expression reads it.
     */
    @Bindable
    protected LcsHomeViewModel mVm;

    /**
     * The subclass passes 0 as _localFieldCount, so no observable field is tracked.
     */
    protected LcsHomeTopCommonBannerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, BGABanner banner, PagerIndicatorView pagerIndicator, ConstraintLayout rlBannerRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.pagerIndicator = pagerIndicator;
        this.rlBannerRoot = rlBannerRoot;
    }

    @Nullable
    public LcsHomeViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable LcsHomeViewModel vm);

    @NonNull
    public static LcsHomeTopCommonBannerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The component comes from DataBindingUtil.getDefaultComponent and may be null when no
        // default has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeTopCommonBannerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a root lets the XML's layout params apply even when attachToRoot is false. With
        // true, the view is also added to root.
        return (LcsHomeTopCommonBannerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_top_common_banner_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomeTopCommonBannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeTopCommonBannerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so the layout params of the XML root are not applied.
        return (LcsHomeTopCommonBannerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_top_common_banner_fragment, null, false, component);
    }

    public static LcsHomeTopCommonBannerFragmentBinding bind(@NonNull View view) {
        // Uses the default component. The view is expected to be the root of a tree inflated from
        // lcs_home_top_common_banner_fragment.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsHomeTopCommonBannerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // A view inflated from another layout does not give this binding type.
        return (LcsHomeTopCommonBannerFragmentBinding) bind(component, view, R.layout.lcs_home_top_common_banner_fragment);
    }
}

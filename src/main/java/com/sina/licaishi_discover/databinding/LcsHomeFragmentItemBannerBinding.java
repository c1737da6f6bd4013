/*
 * Declares typed access to the banner item layout: a root RelativeLayout, two LinearLayout rows,
 * five nested entrance-item bindings, five plain views, and a bindable LcsHomeViewModel slot. The
 * constructor stores each reference once and records this binding as the container of each nested
 * binding. The static inflate and bind factories all funnel into the library's inflateInternal or
 * bind with the banner layout id, then cast the result to this type.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBinding;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

/**
 * Typed view holder for R.layout.lcs_home_fragment_item_banner. Each view field is set once in the constructor.
 */
public abstract class LcsHomeFragmentItemBannerBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout enterRoot;
    @NonNull
    public final LinearLayout glHomeEntranceBig;
    @NonNull
    public final LinearLayout glHomeEntranceSmall;
    /**
     * A nested binding rather than a view; its logo and text are reached through its own fields.
     */
    @NonNull
    public final LcsHomeItemEntranceBinding layout1;
    /**
     * Unlike layout1 through layout5, the fields layout6 to layout10 are kept as plain Views and
     * are not registered as contained bindings.
     */
    @NonNull
    public final View layout10;
    @NonNull
    public final LcsHomeItemEntranceBinding layout2;
    @NonNull
    public final LcsHomeItemEntranceBinding layout3;
    @NonNull
    public final LcsHomeItemEntranceBinding layout4;
    @NonNull
    public final LcsHomeItemEntranceBinding layout5;
    @NonNull
    public final View layout6;
    @NonNull
    public final View layout7;
    @NonNull
    public final View layout8;
    @NonNull
    public final View layout9;
    /**
     * getVm returns whatever was last stored here, and null before the subclass's setVm stores a
     * value.
     */
    @Bindable
    protected LcsHomeViewModel mVm;

    protected LcsHomeFragmentItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout enterRoot, LinearLayout glHomeEntranceBig, LinearLayout glHomeEntranceSmall, LcsHomeItemEntranceBinding layout1, View layout10, LcsHomeItemEntranceBinding layout2, LcsHomeItemEntranceBinding layout3, LcsHomeItemEntranceBinding layout4, LcsHomeItemEntranceBinding layout5, View layout6, View layout7, View layout8, View layout9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enterRoot = enterRoot;
        this.glHomeEntranceBig = glHomeEntranceBig;
        this.glHomeEntranceSmall = glHomeEntranceSmall;
        this.layout1 = layout1;
        // Registers layout1 with this binding as its container. The same call follows each of the
        // other four nested bindings, but none of the plain views.
        setContainedBinding(this.layout1);
        this.layout10 = layout10;
        this.layout2 = layout2;
        setContainedBinding(this.layout2);
        this.layout3 = layout3;
        setContainedBinding(this.layout3);
        this.layout4 = layout4;
        setContainedBinding(this.layout4);
        this.layout5 = layout5;
        setContainedBinding(this.layout5);
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.layout8 = layout8;
        this.layout9 = layout9;
    }

    @Nullable
    public LcsHomeViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable LcsHomeViewModel vm);

    @NonNull
    public static LcsHomeFragmentItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeFragmentItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LcsHomeFragmentItemBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_fragment_item_banner, root, attachToRoot, component);
    }

    @NonNull
    public static LcsHomeFragmentItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LcsHomeFragmentItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, with attachToRoot fixed to false, so the caller must add the
        // returned root to a container itself.
        return (LcsHomeFragmentItemBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lcs_home_fragment_item_banner, null, false, component);
    }

    /**
     * The view must come from the banner layout, because bind resolves the binding class by that
     * layout id.
     */
    public static LcsHomeFragmentItemBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsHomeFragmentItemBannerBinding bind(@NonNull View view, @Nullable Object component) {
        return (LcsHomeFragmentItemBannerBinding) bind(component, view, R.layout.lcs_home_fragment_item_banner);
    }
}

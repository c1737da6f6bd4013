/*
 * Abstract data-binding class for the home_fragment_main layout. It holds typed references to the
 * layout's views, the binding of the included home content, a proxy for the notice stub, and the
 * bindable LcsHomeViewModel. All static inflate overloads reach ViewDataBinding.inflateInternal,
 * and the bind overloads reach ViewDataBinding.bind, with R.layout.home_fragment_main; overloads
 * that take no component pass DataBindingUtil.getDefaultComponent(). A subclass must supply setVm
 * and the binding execution.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

public abstract class HomeFragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView gifGift;

  @NonNull
  public final ImageView ivGiftClose;

  @NonNull
  public final ImageView ivGiftHide;

  /**
   * This is the binding of an included layout rather than a view. It is registered as contained in
   * the constructor so it rebinds with this one.
   */
  @NonNull
  public final LcsHomeIncludeHomeContentBinding lcsHomeContent;

  @NonNull
  public final RelativeLayout lcsHomeRoot;

  @NonNull
  public final SmartRefreshLayout lcsRefreshLayout;

  @NonNull
  public final ProgressLayout progressLayout;

  @NonNull
  public final RelativeLayout rlGift;

  /**
   * The notice layout is a ViewStub, so vsNotice has no binding until the stub is inflated.
   */
  @NonNull
  public final ViewStubProxy vsNotice;

  /**
   * This holds the view model last passed to setVm. getVm returns it and may be null before any
   * set.
   */
  @Bindable
  protected LcsHomeViewModel mVm;

  protected HomeFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gifGift, ImageView ivGiftClose, ImageView ivGiftHide,
      LcsHomeIncludeHomeContentBinding lcsHomeContent, RelativeLayout lcsHomeRoot,
      SmartRefreshLayout lcsRefreshLayout, ProgressLayout progressLayout, RelativeLayout rlGift,
      ViewStubProxy vsNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifGift = gifGift;
    this.ivGiftClose = ivGiftClose;
    this.ivGiftHide = ivGiftHide;
    this.lcsHomeContent = lcsHomeContent;
    // The included binding must be attached here, right after the field is assigned, so its
    // lifecycle and rebinding follow this binding.
    setContainedBinding(this.lcsHomeContent);
    this.lcsHomeRoot = lcsHomeRoot;
    this.lcsRefreshLayout = lcsRefreshLayout;
    this.progressLayout = progressLayout;
    this.rlGift = rlGift;
    this.vsNotice = vsNotice;
  }

  /**
   * Subclasses decide whether storing the view model triggers a rebind.
   */
  public abstract void setVm(@Nullable LcsHomeViewModel vm);

  @Nullable
  public LcsHomeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static HomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads let callers pass an explicit binding component; all of them inflate
    // the same layout resource.
    return ViewDataBinding.<HomeFragmentMainBinding>inflateInternal(inflater, R.layout.home_fragment_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated tree has no parent and is not attached; the caller adds the root view itself.
    return ViewDataBinding.<HomeFragmentMainBinding>inflateInternal(inflater, R.layout.home_fragment_main, null, false, component);
  }

  public static HomeFragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated home_fragment_main. The result of the generic bind
    // is cast to this type.
    return (HomeFragmentMainBinding)bind(component, view, R.layout.home_fragment_main);
  }
}

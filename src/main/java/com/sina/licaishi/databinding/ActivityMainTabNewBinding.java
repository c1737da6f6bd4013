/*
 * Inflates or binds the activity_main_tab_new layout and exposes its tab bar and view pager
 * together with the vm variable. Every inflate and bind path ends in ViewDataBinding, which builds
 * the concrete subclass for this layout. The overloads without a component pass DataBindingUtil's
 * default one. The subclass stores the view model through setVm, and getVm reads that same field.
 */
package com.sina.licaishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.viewmodel.MainTabViewModel;

/**
 * Abstract binding for activity_main_tab_new; ActivityMainTabNewBindingImpl fills the fields.
 */
public abstract class ActivityMainTabNewBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until setVm is called with a model; setVariable with the vm id also ends up in setVm.
   */
  @Bindable
  protected MainTabViewModel mVm;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the two views arrive
   * already looked up by the subclass.
   */
  protected ActivityMainTabNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setVm(@Nullable MainTabViewModel vm);

  @Nullable
  public MainTabViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainTabNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityMainTabNewBinding>inflateInternal(inflater, R.layout.activity_main_tab_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMainTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainTabNewBinding>inflateInternal(inflater, R.layout.activity_main_tab_new, null, false, component);
  }

  public static ActivityMainTabNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainTabNewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from activity_main_tab_new for the cast to hold.
    return (ActivityMainTabNewBinding)bind(component, view, R.layout.activity_main_tab_new);
  }
}

/*
 * Gives typed access to the views of the activity_ke_chuang_file layout and holds one
 * KeChuangFileVm model. An instance comes from inflate, which builds a new tree from that layout,
 * or from bind, which wraps an existing one; either way the concrete subclass fills the final view
 * fields in its constructor. The model in mVm is set separately through setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.aquote.viewmodel.KeChuangFileVm;
import com.sina.lcs.baseui.recycleview.LoadMoreRecycleView;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class ActivityKeChuangFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView divider;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final LoadMoreRecycleView fileRecycler;

  @NonNull
  public final Toolbar quotaKechuangToolbar;

  @NonNull
  public final LcsRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEmptyView;

  /**
   * Holds the model last passed to setVm, which getVm returns, or null before any call; the
   * Bindable mark makes it the layout variable vm.
   */
  @Bindable
  protected KeChuangFileVm mVm;

  /**
   * Subclasses pass in views already found in the inflated tree; the local field count is how many
   * observable fields the layout watches.
   */
  protected ActivityKeChuangFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView divider, LinearLayout emptyLl, LoadMoreRecycleView fileRecycler,
      Toolbar quotaKechuangToolbar, LcsRefreshLayout refreshLayout, TextView title,
      TextView tvEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.divider = divider;
    this.emptyLl = emptyLl;
    this.fileRecycler = fileRecycler;
    this.quotaKechuangToolbar = quotaKechuangToolbar;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.tvEmptyView = tvEmptyView;
  }

  /**
   * Abstract so the subclass decides whether storing a new model marks the binding dirty.
   */
  public abstract void setVm(@Nullable KeChuangFileVm vm);

  @Nullable
  public KeChuangFileVm getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component; the new tree is added to root only when attachToRoot
   * is true.
   */
  @NonNull
  public static ActivityKeChuangFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the returned root
   * view.
   */
  @NonNull
  public static ActivityKeChuangFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All the inflate overloads end here; inflateInternal inflates R.layout.activity_ke_chuang_file
   * and returns the binding made for its root.
   */
  @NonNull
  @Deprecated
  public static ActivityKeChuangFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKeChuangFileBinding>inflateInternal(inflater, R.layout.activity_ke_chuang_file, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityKeChuangFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKeChuangFileBinding>inflateInternal(inflater, R.layout.activity_ke_chuang_file, null, false, component);
  }

  /**
   * The view passed in must be the root of a tree inflated from this layout.
   */
  public static ActivityKeChuangFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeChuangFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityKeChuangFileBinding)bind(component, view, R.layout.activity_ke_chuang_file);
  }
}

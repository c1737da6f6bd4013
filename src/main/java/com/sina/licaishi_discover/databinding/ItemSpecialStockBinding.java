/*
 * Abstract data-binding class for the item_special_stock layout. It exposes typed view references
 * and the bindable LcsHomeViewModel. The static inflate overloads reach
 * ViewDataBinding.inflateInternal, and the bind overloads reach ViewDataBinding.bind, with
 * R.layout.item_special_stock; those without a component argument use
 * DataBindingUtil.getDefaultComponent(). A subclass must implement setVm and perform the actual
 * binding.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

public abstract class ItemSpecialStockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeblock;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final LinearLayout llTime;

  /**
   * tagV is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tagV;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSeclettime;

  @NonNull
  public final TextView tvSelect;

  /**
   * tvTag is an AppCompatTextView, unlike the other text fields, which are typed as plain
   * TextView.
   */
  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final TextView tvTypeName;

  /**
   * This holds the view model last passed to setVm and may be null until one is set.
   */
  @Bindable
  protected LcsHomeViewModel mVm;

  protected ItemSpecialStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDeblock, ImageView ivFlag, LinearLayout llTime, View tagV, TextView tvMore,
      TextView tvName, TextView tvNum, TextView tvSeclettime, TextView tvSelect,
      AppCompatTextView tvTag, TextView tvTypeName) {
    // This layout has no included bindings, so the constructor only stores the views passed in by
    // the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeblock = ivDeblock;
    this.ivFlag = ivFlag;
    this.llTime = llTime;
    this.tagV = tagV;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvSeclettime = tvSeclettime;
    this.tvSelect = tvSelect;
    this.tvTag = tvTag;
    this.tvTypeName = tvTypeName;
  }

  /**
   * The subclass decides whether setting the view model schedules a rebind.
   */
  public abstract void setVm(@Nullable LcsHomeViewModel vm);

  @Nullable
  public LcsHomeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemSpecialStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpecialStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads accept an explicit binding component; all of them inflate
    // item_special_stock.
    return ViewDataBinding.<ItemSpecialStockBinding>inflateInternal(inflater, R.layout.item_special_stock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSpecialStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated without a parent and left unattached.
    return ViewDataBinding.<ItemSpecialStockBinding>inflateInternal(inflater, R.layout.item_special_stock, null, false, component);
  }

  public static ItemSpecialStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpecialStockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_special_stock, and the generic bind result is
    // cast to this type.
    return (ItemSpecialStockBinding)bind(component, view, R.layout.item_special_stock);
  }
}

/*
 * Gives typed access to eight views of the lcs_quotation_list_detail_fragment layout, among them a
 * RelativeLayout, two ImageViews, a TextView, an OpticalStockListHeadWrap, a ProgressLayout, an
 * LcsRefreshLayout and a RecyclerView, along with a bindable FhsQuoteListDetailVm. An instance
 * comes from bind, which wraps the root of a view already inflated from this layout, or from
 * inflate, which inflates the layout itself. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated versions, which do the work and cast
 * the result. Storing the model is left to the subclass through setVm.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.FhsQuoteListDetailVm;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.OpticalStockListHeadWrap;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class LcsQuotationListDetailFragmentBinding extends ViewDataBinding {
  /**
   * Returned by getVm; only a subclass's setVm assigns it.
   */
  @Bindable
  protected FhsQuoteListDetailVm mVm;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final TextView lcsTitle;

  @NonNull
  public final OpticalStockListHeadWrap oshw;

  /**
   * Unlike in the other progress-rooted layouts, this ProgressLayout is not the root view, so
   * holding this field does not give access to the layout's root.
   */
  @NonNull
  public final ProgressLayout progressWidget;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final LcsRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Parameters arrive in alphabetical order, not layout order, so the subclass has to pick the
   * matching found view for each one.
   */
  protected LcsQuotationListDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icBack, ImageView icSearch, TextView lcsTitle,
      OpticalStockListHeadWrap oshw, ProgressLayout progressWidget, RecyclerView rc,
      LcsRefreshLayout refreshLayout, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBack = icBack;
    this.icSearch = icSearch;
    this.lcsTitle = lcsTitle;
    this.oshw = oshw;
    this.progressWidget = progressWidget;
    this.rc = rc;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  public abstract void setVm(@Nullable FhsQuoteListDetailVm vm);

  @Nullable
  public FhsQuoteListDetailVm getVm() {
    return mVm;
  }

  public static LcsQuotationListDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LcsQuotationListDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is mapped against this layout id, so it must be the root of
    // lcs_quotation_list_detail_fragment.
    return (LcsQuotationListDetailFragmentBinding)bind(component, view, R.layout.lcs_quotation_list_detail_fragment);
  }

  @NonNull
  public static LcsQuotationListDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LcsQuotationListDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root into a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LcsQuotationListDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and attachToRoot decides whether the inflated view is
    // also added to it.
    return (LcsQuotationListDetailFragmentBinding)inflateInternal(inflater, R.layout.lcs_quotation_list_detail_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LcsQuotationListDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LcsQuotationListDetailFragmentBinding)inflateInternal(inflater, R.layout.lcs_quotation_list_detail_fragment, null, false, component);
  }
}

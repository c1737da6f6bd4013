/*
 * Holds typed references to three views of the lcs_quotation_list_fragment layout, a
 * QuoteProgressLayout, a RecyclerView and an LcsRefreshLayout, together with a bindable
 * HkUsQuoteVm. Its progress view is a QuoteProgressLayout rather than the ProgressLayout used by
 * the other bindings. An instance comes from bind, which wraps the root of a view already inflated
 * from this layout, or from inflate, which inflates the layout itself. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated versions, which do the
 * work and cast the result to this type.
 */
package com.sina.lcs.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.viewmodel.HkUsQuoteVm;
import com.sina.lcs.quotation.R;
import com.sina.lcs.view.QuoteProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

public abstract class LcsQuotationListFragmentBinding extends ViewDataBinding {
  /**
   * getVm returns this value, and only a subclass's setVm assigns it.
   */
  @Bindable
  protected HkUsQuoteVm mVm;

  @NonNull
  public final QuoteProgressLayout progressWidget;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final LcsRefreshLayout refreshLayout;

  /**
   * Parameters follow alphabetical field order, so a subclass has to match each found view to the
   * right name.
   */
  protected LcsQuotationListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QuoteProgressLayout progressWidget, RecyclerView rc,
      LcsRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressWidget = progressWidget;
    this.rc = rc;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVm(@Nullable HkUsQuoteVm vm);

  @Nullable
  public HkUsQuoteVm getVm() {
    return mVm;
  }

  public static LcsQuotationListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LcsQuotationListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Maps views by this layout id, so the view passed in must be the root of
    // lcs_quotation_list_fragment.
    return (LcsQuotationListFragmentBinding)bind(component, view, R.layout.lcs_quotation_list_fragment);
  }

  @NonNull
  public static LcsQuotationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LcsQuotationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LcsQuotationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and attachToRoot decides whether the inflated view is
    // also added to it.
    return (LcsQuotationListFragmentBinding)inflateInternal(inflater, R.layout.lcs_quotation_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LcsQuotationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives the same detached result as the single-argument inflate.
    return (LcsQuotationListFragmentBinding)inflateInternal(inflater, R.layout.lcs_quotation_list_fragment, null, false, component);
  }
}

/*
 * Holds typed references to the two views of the lcs_quotation_fragment_quote_hst layout, a
 * ProgressLayout and a RecyclerView, together with a bindable FhsQuoteListVm. An instance comes
 * either from bind, which wraps a view already inflated from this layout, or from inflate, which
 * inflates the layout itself. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads, which do the work and cast the result to this type.
 * Storing the view model is left to the subclass through setVm.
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

import com.sina.lcs.aquote.viewmodel.FhsQuoteListVm;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;

public abstract class LcsQuotationFragmentQuoteHstBinding extends ViewDataBinding {
  /**
   * Read back through getVm; only a subclass's setVm writes it.
   */
  @Bindable
  protected FhsQuoteListVm mVm;

  @NonNull
  public final ProgressLayout progressWidget;

  @NonNull
  public final RecyclerView rc;

  /**
   * Receives views already found in the hierarchy, so the subclass decides which found view fills
   * which parameter.
   */
  protected LcsQuotationFragmentQuoteHstBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressLayout progressWidget, RecyclerView rc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressWidget = progressWidget;
    this.rc = rc;
  }

  public abstract void setVm(@Nullable FhsQuoteListVm vm);

  @Nullable
  public FhsQuoteListVm getVm() {
    return mVm;
  }

  public static LcsQuotationFragmentQuoteHstBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LcsQuotationFragmentQuoteHstBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Views are mapped by the layout id, so the view passed in must be the root of this layout.
    return (LcsQuotationFragmentQuoteHstBinding)bind(component, view, R.layout.lcs_quotation_fragment_quote_hst);
  }

  @NonNull
  public static LcsQuotationFragmentQuoteHstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LcsQuotationFragmentQuoteHstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LcsQuotationFragmentQuoteHstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and attachToRoot decides whether the inflated view is
    // also added to it.
    return (LcsQuotationFragmentQuoteHstBinding)inflateInternal(inflater, R.layout.lcs_quotation_fragment_quote_hst, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LcsQuotationFragmentQuoteHstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LcsQuotationFragmentQuoteHstBinding)inflateInternal(inflater, R.layout.lcs_quotation_fragment_quote_hst, null, false, component);
  }
}

/*
 * Declares the typed binding for quote_lcs_fragment_quote: a MagicIndicator for tabs, a ViewPager
 * and a bindable QuoteActivityViewModel slot. All static inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout id, and bind goes through the library's bind,
 * each casting the result to this type. The subclass maps the views and implements setVm.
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
import androidx.viewpager.widget.ViewPager;

import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.indicator.MagicIndicator;

/**
 * Typed view holder for R.layout.quote_lcs_fragment_quote. Each view field is set once in the constructor.
 */
public abstract class QuoteLcsFragmentQuoteBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator tlTabs;
    @NonNull
    public final ViewPager vp2Viewpager;
    @Bindable
    protected QuoteActivityViewModel mVm;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the subclass passes
     * 0.
     */
    protected QuoteLcsFragmentQuoteBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator tlTabs, ViewPager vp2Viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tlTabs = tlTabs;
        this.vp2Viewpager = vp2Viewpager;
    }

    @NonNull
    public static QuoteLcsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public QuoteActivityViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable QuoteActivityViewModel vm);

    @Deprecated
    @NonNull
    public static QuoteLcsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QuoteLcsFragmentQuoteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_lcs_fragment_quote, root, attachToRoot, component);
    }

    @NonNull
    public static QuoteLcsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteLcsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return (QuoteLcsFragmentQuoteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.quote_lcs_fragment_quote, null, false, component);
    }

    public static QuoteLcsFragmentQuoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteLcsFragmentQuoteBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuoteLcsFragmentQuoteBinding) bind(component, view, R.layout.quote_lcs_fragment_quote);
    }
}

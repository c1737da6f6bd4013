/*
 * Maps the quotation module's data-binding layouts to their binding classes, and maps view tags
 * back to layout resource ids. A layout resource id first goes through INTERNAL_LAYOUT_ID_LOOKUP
 * to a small local id from 1 to 22. The switch in getDataBinder then checks the view's tag against
 * the expected string for that layout and builds the matching binding. getLayoutId runs the other
 * way, from a tag string to a resource id, through InnerLayoutIdLookup. Binding-variable ids are
 * named through InnerBrLookup, and one dependency mapper is supplied for the base adapters
 * library.
 */
package com.sina.lcs.quotation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.databinding.ActivityHandicapChangeBindingImpl;
import com.sina.lcs.quotation.databinding.ActivityKeChuangFileBindingImpl;
import com.sina.lcs.quotation.databinding.ActivityTdquotationDetailBindingImpl;
import com.sina.lcs.quotation.databinding.FragmentPlateFragment2BindingImpl;
import com.sina.lcs.quotation.databinding.FragmentTdquotationBindingImpl;
import com.sina.lcs.quotation.databinding.LcsQuotationFragmentNewShapeRankStockBindingImpl;
import com.sina.lcs.quotation.databinding.LcsQuotationFragmentQuoteHstBindingImpl;
import com.sina.lcs.quotation.databinding.LcsQuotationLayoutQuoteHgtBindingImpl;
import com.sina.lcs.quotation.databinding.LcsQuotationListDetailFragmentBindingImpl;
import com.sina.lcs.quotation.databinding.LcsQuotationListFragmentBindingImpl;
import com.sina.lcs.quotation.databinding.LcsQuotationSingleStockRecyclerviewBindingImpl;
import com.sina.lcs.quotation.databinding.QuotationKechuangDynamicLayoutBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteActivityInPlateRankBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteActivityStockRankBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteActivityStockRankNewBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteFragmentFundsListBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteFragmentPlateBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteFragmentPlateRankBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteFragmentStockCloudLayoutBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteFragmentStockrateBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteKechuangLayoutBindingImpl;
import com.sina.lcs.quotation.databinding.QuoteLcsFragmentQuoteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup table is static and filled by static initializers, so any
 * number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run densely from 1 to 22, and 0 is deliberately unused. SparseIntArray.get
   * returns 0 for a missing key, so 0 has to stay free to mean "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYHANDICAPCHANGE = 1;

  private static final int LAYOUT_ACTIVITYKECHUANGFILE = 2;

  private static final int LAYOUT_ACTIVITYTDQUOTATIONDETAIL = 3;

  private static final int LAYOUT_FRAGMENTPLATEFRAGMENT2 = 4;

  private static final int LAYOUT_FRAGMENTTDQUOTATION = 5;

  private static final int LAYOUT_LCSQUOTATIONFRAGMENTNEWSHAPERANKSTOCK = 6;

  private static final int LAYOUT_LCSQUOTATIONFRAGMENTQUOTEHST = 7;

  private static final int LAYOUT_LCSQUOTATIONLAYOUTQUOTEHGT = 8;

  private static final int LAYOUT_LCSQUOTATIONLISTDETAILFRAGMENT = 9;

  private static final int LAYOUT_LCSQUOTATIONLISTFRAGMENT = 10;

  private static final int LAYOUT_LCSQUOTATIONSINGLESTOCKRECYCLERVIEW = 11;

  private static final int LAYOUT_QUOTATIONKECHUANGDYNAMICLAYOUT = 12;

  private static final int LAYOUT_QUOTEACTIVITYINPLATERANK = 13;

  private static final int LAYOUT_QUOTEACTIVITYSTOCKRANK = 14;

  private static final int LAYOUT_QUOTEACTIVITYSTOCKRANKNEW = 15;

  private static final int LAYOUT_QUOTEFRAGMENTFUNDSLIST = 16;

  private static final int LAYOUT_QUOTEFRAGMENTPLATE = 17;

  private static final int LAYOUT_QUOTEFRAGMENTPLATERANK = 18;

  private static final int LAYOUT_QUOTEFRAGMENTSTOCKCLOUDLAYOUT = 19;

  private static final int LAYOUT_QUOTEFRAGMENTSTOCKRATE = 20;

  private static final int LAYOUT_QUOTEKECHUANGLAYOUT = 21;

  private static final int LAYOUT_QUOTELCSFRAGMENTQUOTE = 22;

  /**
   * Keyed by R.layout resource id, with the local id as the value. The initial capacity of 22
   * equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each put pairs a resource id with its local constant. A layout that has a switch case in
    // getDataBinder but no entry here still gets null, because the lookup yields 0 and the switch
    // is never reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handicap_change, LAYOUT_ACTIVITYHANDICAPCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ke_chuang_file, LAYOUT_ACTIVITYKECHUANGFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tdquotation_detail, LAYOUT_ACTIVITYTDQUOTATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plate_fragment2, LAYOUT_FRAGMENTPLATEFRAGMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tdquotation, LAYOUT_FRAGMENTTDQUOTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_quotation_fragment_new_shape_rank_stock, LAYOUT_LCSQUOTATIONFRAGMENTNEWSHAPERANKSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_quotation_fragment_quote_hst, LAYOUT_LCSQUOTATIONFRAGMENTQUOTEHST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_quotation_layout_quote_hgt, LAYOUT_LCSQUOTATIONLAYOUTQUOTEHGT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_quotation_list_detail_fragment, LAYOUT_LCSQUOTATIONLISTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_quotation_list_fragment, LAYOUT_LCSQUOTATIONLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_quotation_single_stock_recyclerview, LAYOUT_LCSQUOTATIONSINGLESTOCKRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quotation_kechuang_dynamic_layout, LAYOUT_QUOTATIONKECHUANGDYNAMICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_activity_in_plate_rank, LAYOUT_QUOTEACTIVITYINPLATERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_activity_stock_rank, LAYOUT_QUOTEACTIVITYSTOCKRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_activity_stock_rank_new, LAYOUT_QUOTEACTIVITYSTOCKRANKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_fragment_funds_list, LAYOUT_QUOTEFRAGMENTFUNDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_fragment_plate, LAYOUT_QUOTEFRAGMENTPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_fragment_plate_rank, LAYOUT_QUOTEFRAGMENTPLATERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_fragment_stock_cloud_layout, LAYOUT_QUOTEFRAGMENTSTOCKCLOUDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_fragment_stockrate, LAYOUT_QUOTEFRAGMENTSTOCKRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_kechuang_layout, LAYOUT_QUOTEKECHUANGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_lcs_fragment_quote, LAYOUT_QUOTELCSFRAGMENTQUOTE);
  }

  /**
   * Returns a new one-element list holding the base adapters library mapper on each call. This
   * lets binding lookups that this mapper does not handle be tried against that library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reads the name from InnerBrLookup.sKeys, so id 0 gives "_all" and id 1 gives "vm". Any other
   * id gives null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = InnerBrLookup.sKeys.get(localId);
    return tmpBrId;
  }

  /**
   * Resolves in two steps: resource id to local id, then tag check. For example,
   * R.layout.activity_handicap_change maps to local id 1. A view tagged
   * "layout/activity_handicap_change_0" then yields a new ActivityHandicapChangeBindingImpl. An
   * unknown resource id returns null, a missing tag throws RuntimeException, and a different tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value of 0 means the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, so the tag is
    // never read for layouts this mapper does not own.
    if(localizedLayoutId > 0) {
      // The tag is fetched once and checked for null before the switch, so every known layout
      // demands a tag before any case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on a string literal, so a tag that is not a String, or is a string
      // with a different suffix, fails the comparison and reaches the throw. A null tag cannot get
      // here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHANDICAPCHANGE: {
          if ("layout/activity_handicap_change_0".equals(tag)) {
            return new ActivityHandicapChangeBindingImpl(component, view);
          }
          // The message includes the received tag, which shows which layout's tag reached this
          // view.
          throw new IllegalArgumentException("The tag for activity_handicap_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKECHUANGFILE: {
          if ("layout/activity_ke_chuang_file_0".equals(tag)) {
            return new ActivityKeChuangFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ke_chuang_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTDQUOTATIONDETAIL: {
          if ("layout/activity_tdquotation_detail_0".equals(tag)) {
            return new ActivityTdquotationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tdquotation_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLATEFRAGMENT2: {
          if ("layout/fragment_plate_fragment2_0".equals(tag)) {
            return new FragmentPlateFragment2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plate_fragment2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTDQUOTATION: {
          if ("layout/fragment_tdquotation_0".equals(tag)) {
            return new FragmentTdquotationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tdquotation is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSQUOTATIONFRAGMENTNEWSHAPERANKSTOCK: {
          if ("layout/lcs_quotation_fragment_new_shape_rank_stock_0".equals(tag)) {
            return new LcsQuotationFragmentNewShapeRankStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_quotation_fragment_new_shape_rank_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSQUOTATIONFRAGMENTQUOTEHST: {
          if ("layout/lcs_quotation_fragment_quote_hst_0".equals(tag)) {
            return new LcsQuotationFragmentQuoteHstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_quotation_fragment_quote_hst is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSQUOTATIONLAYOUTQUOTEHGT: {
          if ("layout/lcs_quotation_layout_quote_hgt_0".equals(tag)) {
            return new LcsQuotationLayoutQuoteHgtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_quotation_layout_quote_hgt is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSQUOTATIONLISTDETAILFRAGMENT: {
          if ("layout/lcs_quotation_list_detail_fragment_0".equals(tag)) {
            return new LcsQuotationListDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_quotation_list_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSQUOTATIONLISTFRAGMENT: {
          if ("layout/lcs_quotation_list_fragment_0".equals(tag)) {
            return new LcsQuotationListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_quotation_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSQUOTATIONSINGLESTOCKRECYCLERVIEW: {
          if ("layout/lcs_quotation_single_stock_recyclerview_0".equals(tag)) {
            return new LcsQuotationSingleStockRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_quotation_single_stock_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTATIONKECHUANGDYNAMICLAYOUT: {
          if ("layout/quotation_kechuang_dynamic_layout_0".equals(tag)) {
            return new QuotationKechuangDynamicLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quotation_kechuang_dynamic_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEACTIVITYINPLATERANK: {
          if ("layout/quote_activity_in_plate_rank_0".equals(tag)) {
            return new QuoteActivityInPlateRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_activity_in_plate_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEACTIVITYSTOCKRANK: {
          if ("layout/quote_activity_stock_rank_0".equals(tag)) {
            return new QuoteActivityStockRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_activity_stock_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEACTIVITYSTOCKRANKNEW: {
          if ("layout/quote_activity_stock_rank_new_0".equals(tag)) {
            return new QuoteActivityStockRankNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_activity_stock_rank_new is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEFRAGMENTFUNDSLIST: {
          if ("layout/quote_fragment_funds_list_0".equals(tag)) {
            return new QuoteFragmentFundsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_fragment_funds_list is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEFRAGMENTPLATE: {
          if ("layout/quote_fragment_plate_0".equals(tag)) {
            return new QuoteFragmentPlateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_fragment_plate is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEFRAGMENTPLATERANK: {
          if ("layout/quote_fragment_plate_rank_0".equals(tag)) {
            return new QuoteFragmentPlateRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_fragment_plate_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEFRAGMENTSTOCKCLOUDLAYOUT: {
          if ("layout/quote_fragment_stock_cloud_layout_0".equals(tag)) {
            return new QuoteFragmentStockCloudLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_fragment_stock_cloud_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEFRAGMENTSTOCKRATE: {
          if ("layout/quote_fragment_stockrate_0".equals(tag)) {
            return new QuoteFragmentStockrateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_fragment_stockrate is invalid. Received: " + tag);
        }
        case  LAYOUT_QUOTEKECHUANGLAYOUT: {
          if ("layout/quote_kechuang_layout_0".equals(tag)) {
            return new QuoteKechuangLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_kechuang_layout is invalid. Received: " + tag);
        }
        // The final case, local id 22. Every local id defined above has exactly one case, so no
        // known id falls out of the switch without returning or throwing.
        case  LAYOUT_QUOTELCSFRAGMENTQUOTE: {
          if ("layout/quote_lcs_fragment_quote_0".equals(tag)) {
            return new QuoteLcsFragmentQuoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quote_lcs_fragment_quote is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Callers can treat
    // null as "not handled here".
    return null;
  }

  /**
   * The inverse of the tag check in getDataBinder. For example, "layout/quote_fragment_plate_0"
   * returns R.layout.quote_fragment_plate, and a null or unknown tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first and returns the same 0 used for unknown tags, so callers need
    // only one "not found" value.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag that is not a key. The ternary below turns that into 0
    // instead of unboxing null, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only the first view's tag is examined, and then only for layouts found in
   * INTERNAL_LAYOUT_ID_LOOKUP. A null or empty array returns null before any lookup, and every
   * input that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below against a null reference or an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Mirrors the single-view method's rule that a known layout's root view must carry a tag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts whose first view has a tag.
    return null;
  }

  /**
   * A nested holder, so its table is built the first time convertBrIdToString touches it rather
   * than when the outer class loads. Java initializes a class only on first active use.
   */
  private static class InnerBrLookup {
    /**
     * Keys are binding-variable ids and values are their names. The capacity of 2 matches the two
     * entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * A holder for the tag-to-resource-id table used only by getLayoutId. Its keys must match,
   * character for character, the literals compared in getDataBinder; otherwise a tag resolved here
   * would be rejected there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the same 22 layouts as INTERNAL_LAYOUT_ID_LOOKUP. Each value here is also a key in
     * that table, so getLayoutId followed by getDataBinder resolves for every tag listed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each key is "layout/", then the layout name, then "_0". Adding a layout takes four
      // matching edits: a local constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a switch case, and
      // an entry here.
      sKeys.put("layout/activity_handicap_change_0", R.layout.activity_handicap_change);
      sKeys.put("layout/activity_ke_chuang_file_0", R.layout.activity_ke_chuang_file);
      sKeys.put("layout/activity_tdquotation_detail_0", R.layout.activity_tdquotation_detail);
      sKeys.put("layout/fragment_plate_fragment2_0", R.layout.fragment_plate_fragment2);
      sKeys.put("layout/fragment_tdquotation_0", R.layout.fragment_tdquotation);
      sKeys.put("layout/lcs_quotation_fragment_new_shape_rank_stock_0", R.layout.lcs_quotation_fragment_new_shape_rank_stock);
      sKeys.put("layout/lcs_quotation_fragment_quote_hst_0", R.layout.lcs_quotation_fragment_quote_hst);
      sKeys.put("layout/lcs_quotation_layout_quote_hgt_0", R.layout.lcs_quotation_layout_quote_hgt);
      sKeys.put("layout/lcs_quotation_list_detail_fragment_0", R.layout.lcs_quotation_list_detail_fragment);
      sKeys.put("layout/lcs_quotation_list_fragment_0", R.layout.lcs_quotation_list_fragment);
      sKeys.put("layout/lcs_quotation_single_stock_recyclerview_0", R.layout.lcs_quotation_single_stock_recyclerview);
      sKeys.put("layout/quotation_kechuang_dynamic_layout_0", R.layout.quotation_kechuang_dynamic_layout);
      sKeys.put("layout/quote_activity_in_plate_rank_0", R.layout.quote_activity_in_plate_rank);
      sKeys.put("layout/quote_activity_stock_rank_0", R.layout.quote_activity_stock_rank);
      sKeys.put("layout/quote_activity_stock_rank_new_0", R.layout.quote_activity_stock_rank_new);
      sKeys.put("layout/quote_fragment_funds_list_0", R.layout.quote_fragment_funds_list);
      sKeys.put("layout/quote_fragment_plate_0", R.layout.quote_fragment_plate);
      sKeys.put("layout/quote_fragment_plate_rank_0", R.layout.quote_fragment_plate_rank);
      sKeys.put("layout/quote_fragment_stock_cloud_layout_0", R.layout.quote_fragment_stock_cloud_layout);
      sKeys.put("layout/quote_fragment_stockrate_0", R.layout.quote_fragment_stockrate);
      sKeys.put("layout/quote_kechuang_layout_0", R.layout.quote_kechuang_layout);
      sKeys.put("layout/quote_lcs_fragment_quote_0", R.layout.quote_lcs_fragment_quote);
    }
  }
}

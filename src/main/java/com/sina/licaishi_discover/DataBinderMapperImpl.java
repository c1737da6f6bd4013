/*
 * Maps this module's layout resources to their generated ViewDataBinding classes. getDataBinder
 * turns an R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that the
 * root view's tag is "layout/<name>_0", and builds the matching binding. getLayoutId does the
 * reverse lookup from tag to resource id, and convertBrIdToString turns BR ids into names.
 * collectDependencies returns the mappers of two other modules. The tables must stay in step: each
 * layout needs an entry in the static block, a switch case and an InnerLayoutIdLookup entry.
 */
package com.sina.licaishi_discover;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.licaishi_discover.databinding.HomeFragmentMainBindingImpl;
import com.sina.licaishi_discover.databinding.ItemSpecialStockBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeBigshotDynamicListBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeExplanationFragmentBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeFragmentItemBannerBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeIncludeDiagnoseStockLockBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeContentBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeIncludeHomeHeaderBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeItemEntranceBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeItemNumBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomePopNoticeBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeSpecialStockLayoutBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeTopBannerFragmentBindingImpl;
import com.sina.licaishi_discover.databinding.LcsHomeTopCommonBannerFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here.
   */
  private static final int LAYOUT_HOMEFRAGMENTMAIN = 1;

  private static final int LAYOUT_ITEMSPECIALSTOCK = 2;

  private static final int LAYOUT_LCSHOMEBIGSHOTDYNAMICLIST = 3;

  private static final int LAYOUT_LCSHOMEEXPLANATIONFRAGMENT = 4;

  private static final int LAYOUT_LCSHOMEFRAGMENTITEMBANNER = 5;

  private static final int LAYOUT_LCSHOMEINCLUDEDIAGNOSESTOCKLOCK = 6;

  private static final int LAYOUT_LCSHOMEINCLUDEHOMECONTENT = 7;

  private static final int LAYOUT_LCSHOMEINCLUDEHOMEHEADER = 8;

  private static final int LAYOUT_LCSHOMEITEMENTRANCE = 9;

  private static final int LAYOUT_LCSHOMEITEMNUM = 10;

  private static final int LAYOUT_LCSHOMEPOPNOTICE = 11;

  private static final int LAYOUT_LCSHOMESPECIALSTOCKLAYOUT = 12;

  private static final int LAYOUT_LCSHOMETOPBANNERFRAGMENT = 13;

  private static final int LAYOUT_LCSHOMETOPCOMMONBANNERFRAGMENT = 14;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity of 14
   * equals the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once when the class is initialized, before either getDataBinder overload can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_main, LAYOUT_HOMEFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_special_stock, LAYOUT_ITEMSPECIALSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_bigshot_dynamic_list, LAYOUT_LCSHOMEBIGSHOTDYNAMICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_explanation_fragment, LAYOUT_LCSHOMEEXPLANATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_fragment_item_banner, LAYOUT_LCSHOMEFRAGMENTITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_include_diagnose_stock_lock, LAYOUT_LCSHOMEINCLUDEDIAGNOSESTOCKLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_include_home_content, LAYOUT_LCSHOMEINCLUDEHOMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_include_home_header, LAYOUT_LCSHOMEINCLUDEHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_item_entrance, LAYOUT_LCSHOMEITEMENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_item_num, LAYOUT_LCSHOMEITEMNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_pop_notice, LAYOUT_LCSHOMEPOPNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_special_stock_layout, LAYOUT_LCSHOMESPECIALSTOCKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_top_banner_fragment, LAYOUT_LCSHOMETOPBANNERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lcs_home_top_common_banner_fragment, LAYOUT_LCSHOMETOPCOMMONBANNERFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_special_stock maps to 2 and reaches its case. A layout id from
    // another module maps to 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view must match the layout it was inflated from; without any tag the
      // binding cannot be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEFRAGMENTMAIN: {
          // Only the "_0" tag is accepted. Calling equals on the literal means a tag of another
          // type just fails to match and leads to the exception below rather than a cast error.
          if ("layout/home_fragment_main_0".equals(tag)) {
            return new HomeFragmentMainBindingImpl(component, view);
          }
          // A known layout whose root carries the wrong tag fails loudly instead of returning
          // null. The message includes the received tag.
          throw new IllegalArgumentException("The tag for home_fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIALSTOCK: {
          if ("layout/item_special_stock_0".equals(tag)) {
            return new ItemSpecialStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_special_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEBIGSHOTDYNAMICLIST: {
          if ("layout/lcs_home_bigshot_dynamic_list_0".equals(tag)) {
            return new LcsHomeBigshotDynamicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_bigshot_dynamic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEEXPLANATIONFRAGMENT: {
          if ("layout/lcs_home_explanation_fragment_0".equals(tag)) {
            return new LcsHomeExplanationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_explanation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEFRAGMENTITEMBANNER: {
          if ("layout/lcs_home_fragment_item_banner_0".equals(tag)) {
            return new LcsHomeFragmentItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_fragment_item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEINCLUDEDIAGNOSESTOCKLOCK: {
          if ("layout/lcs_home_include_diagnose_stock_lock_0".equals(tag)) {
            return new LcsHomeIncludeDiagnoseStockLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_include_diagnose_stock_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEINCLUDEHOMECONTENT: {
          if ("layout/lcs_home_include_home_content_0".equals(tag)) {
            return new LcsHomeIncludeHomeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_include_home_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEINCLUDEHOMEHEADER: {
          if ("layout/lcs_home_include_home_header_0".equals(tag)) {
            return new LcsHomeIncludeHomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_include_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEITEMENTRANCE: {
          if ("layout/lcs_home_item_entrance_0".equals(tag)) {
            return new LcsHomeItemEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_item_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEITEMNUM: {
          if ("layout/lcs_home_item_num_0".equals(tag)) {
            return new LcsHomeItemNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_item_num is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMEPOPNOTICE: {
          if ("layout/lcs_home_pop_notice_0".equals(tag)) {
            return new LcsHomePopNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_pop_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMESPECIALSTOCKLAYOUT: {
          if ("layout/lcs_home_special_stock_layout_0".equals(tag)) {
            return new LcsHomeSpecialStockLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_special_stock_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMETOPBANNERFRAGMENT: {
          if ("layout/lcs_home_top_banner_fragment_0".equals(tag)) {
            return new LcsHomeTopBannerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_top_banner_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LCSHOMETOPCOMMONBANNERFRAGMENT: {
          if ("layout/lcs_home_top_common_banner_fragment_0".equals(tag)) {
            return new LcsHomeTopCommonBannerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lcs_home_top_common_banner_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP, because every case either
    // returns or throws.
    return null;
  }

  /**
   * Array overload: the null or empty check comes first, so views[0] below is always present when
   * it is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view still must carry a tag, or a RuntimeException is thrown.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tag falls through and returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/lcs_home_item_num_0" gives R.layout.lcs_home_item_num. The null check
    // guards the unboxing, since an unknown tag gives null from the HashMap.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for two mappers: the base adapters mapper is added first, then the quotation
    // module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sina.lcs.quotation.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so its table is built only when convertBrIdToString first touches it. The
   * entries mirror the constants in BR: 0 is _all and 1 is vm.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder checks, and values are the R.layout ids. This
   * makes it the inverse of the tag check, built on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each tag here must match its string in the getDataBinder switch exactly, or a view could
      // pass one lookup and fail the other.
      sKeys.put("layout/home_fragment_main_0", R.layout.home_fragment_main);
      sKeys.put("layout/item_special_stock_0", R.layout.item_special_stock);
      sKeys.put("layout/lcs_home_bigshot_dynamic_list_0", R.layout.lcs_home_bigshot_dynamic_list);
      sKeys.put("layout/lcs_home_explanation_fragment_0", R.layout.lcs_home_explanation_fragment);
      sKeys.put("layout/lcs_home_fragment_item_banner_0", R.layout.lcs_home_fragment_item_banner);
      sKeys.put("layout/lcs_home_include_diagnose_stock_lock_0", R.layout.lcs_home_include_diagnose_stock_lock);
      sKeys.put("layout/lcs_home_include_home_content_0", R.layout.lcs_home_include_home_content);
      sKeys.put("layout/lcs_home_include_home_header_0", R.layout.lcs_home_include_home_header);
      sKeys.put("layout/lcs_home_item_entrance_0", R.layout.lcs_home_item_entrance);
      sKeys.put("layout/lcs_home_item_num_0", R.layout.lcs_home_item_num);
      sKeys.put("layout/lcs_home_pop_notice_0", R.layout.lcs_home_pop_notice);
      sKeys.put("layout/lcs_home_special_stock_layout_0", R.layout.lcs_home_special_stock_layout);
      sKeys.put("layout/lcs_home_top_banner_fragment_0", R.layout.lcs_home_top_banner_fragment);
      sKeys.put("layout/lcs_home_top_common_banner_fragment_0", R.layout.lcs_home_top_common_banner_fragment);
    }
  }
}

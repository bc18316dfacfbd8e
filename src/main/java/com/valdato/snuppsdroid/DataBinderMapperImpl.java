/*
 * Maps this module's ten data-binding layouts to their generated binding classes. getDataBinder
 * translates a layout resource id into a local code from 1 to 10 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against that layout's expected string
 * before constructing the binding. getLayoutId works the other way, from tag string to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString turns property ids into names through
 * InnerBrLookup. collectDependencies supplies the base adapters mapper as this mapper's
 * dependency.
 */
package com.valdato.snuppsdroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.databinding.CreateShelfLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.SelectedItemLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.SelectedShelfLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.SelectedSnuppdateLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.StartGroupDiscussionLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.TipCardLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.TipDetailLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.TipSectionFooterLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.TipSectionHeaderLayoutBindingImpl;
import com.valdato.snuppsdroid.databinding.TipsAndTricksLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key. The > 0 checks
   * below use that 0 to mean the layout id is not one of these ten.
   */
  private static final int LAYOUT_CREATESHELFLAYOUT = 1;

  private static final int LAYOUT_SELECTEDITEMLAYOUT = 2;

  private static final int LAYOUT_SELECTEDSHELFLAYOUT = 3;

  private static final int LAYOUT_SELECTEDSNUPPDATELAYOUT = 4;

  private static final int LAYOUT_STARTGROUPDISCUSSIONLAYOUT = 5;

  private static final int LAYOUT_TIPCARDLAYOUT = 6;

  private static final int LAYOUT_TIPDETAILLAYOUT = 7;

  private static final int LAYOUT_TIPSECTIONFOOTERLAYOUT = 8;

  private static final int LAYOUT_TIPSECTIONHEADERLAYOUT = 9;

  private static final int LAYOUT_TIPSANDTRICKSLAYOUT = 10;

  /**
   * Maps each R.layout id to its local code; it is filled once in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_shelf_layout, LAYOUT_CREATESHELFLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_item_layout, LAYOUT_SELECTEDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_shelf_layout, LAYOUT_SELECTEDSHELFLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_snuppdate_layout, LAYOUT_SELECTEDSNUPPDATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_group_discussion_layout, LAYOUT_STARTGROUPDISCUSSIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tip_card_layout, LAYOUT_TIPCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tip_detail_layout, LAYOUT_TIPDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tip_section_footer_layout, LAYOUT_TIPSECTIONFOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tip_section_header_layout, LAYOUT_TIPSECTIONHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tips_and_tricks_layout, LAYOUT_TIPSANDTRICKSLAYOUT);
  }

  /**
   * Translates layoutId to a local code, and unknown ids give 0 and fall through to return null.
   * For a known layout the view must carry a tag, or RuntimeException is thrown. The tag must then
   * equal that layout's expected string, or IllegalArgumentException is thrown, and the binding is
   * built only on a match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CREATESHELFLAYOUT: {
          // equals is called on the literal, so a tag that is not a String never matches and
          // reaches the throw; the nine cases below follow the same pattern.
          if ("layout/create_shelf_layout_0".equals(tag)) {
            return new CreateShelfLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_shelf_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDITEMLAYOUT: {
          if ("layout/selected_item_layout_0".equals(tag)) {
            return new SelectedItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDSHELFLAYOUT: {
          if ("layout/selected_shelf_layout_0".equals(tag)) {
            return new SelectedShelfLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_shelf_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDSNUPPDATELAYOUT: {
          if ("layout/selected_snuppdate_layout_0".equals(tag)) {
            return new SelectedSnuppdateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_snuppdate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STARTGROUPDISCUSSIONLAYOUT: {
          if ("layout/start_group_discussion_layout_0".equals(tag)) {
            return new StartGroupDiscussionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_group_discussion_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPCARDLAYOUT: {
          if ("layout/tip_card_layout_0".equals(tag)) {
            return new TipCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tip_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPDETAILLAYOUT: {
          if ("layout/tip_detail_layout_0".equals(tag)) {
            return new TipDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tip_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPSECTIONFOOTERLAYOUT: {
          if ("layout/tip_section_footer_layout_0".equals(tag)) {
            return new TipSectionFooterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tip_section_footer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPSECTIONHEADERLAYOUT: {
          if ("layout/tip_section_header_layout_0".equals(tag)) {
            return new TipSectionHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tip_section_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPSANDTRICKSLAYOUT: {
          if ("layout/tips_and_tricks_layout_0".equals(tag)) {
            return new TipsAndTricksLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tips_and_tricks_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup, since codes 1 to 10 each have a case that
    // either returns or throws.
    return null;
  }

  /**
   * This multi-view overload returns null for null or empty views. For a known layout it only
   * checks that the first view has a tag, throwing RuntimeException if not. It then returns null
   * on every path, so no binding is built from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to layout resource id: "layout/tip_card_layout_0" gives
   * R.layout.tip_card_layout, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name: 1 gives "model", 0 gives "_all", and any other id
   * gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a new one-element list holding the base adapters mapper as this mapper's only
   * dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids match the constants in BR: _all is 0 and model is 1.
   */
  static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }

    private InnerBrLookup() {}
  }

  /**
   * Holds the ten tag strings matched in getDataBinder, each mapped back to its layout resource
   * id.
   */
  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/create_shelf_layout_0", R.layout.create_shelf_layout);
      sKeys.put("layout/selected_item_layout_0", R.layout.selected_item_layout);
      sKeys.put("layout/selected_shelf_layout_0", R.layout.selected_shelf_layout);
      sKeys.put("layout/selected_snuppdate_layout_0", R.layout.selected_snuppdate_layout);
      sKeys.put("layout/start_group_discussion_layout_0", R.layout.start_group_discussion_layout);
      sKeys.put("layout/tip_card_layout_0", R.layout.tip_card_layout);
      sKeys.put("layout/tip_detail_layout_0", R.layout.tip_detail_layout);
      sKeys.put("layout/tip_section_footer_layout_0", R.layout.tip_section_footer_layout);
      sKeys.put("layout/tip_section_header_layout_0", R.layout.tip_section_header_layout);
      sKeys.put("layout/tips_and_tricks_layout_0", R.layout.tips_and_tricks_layout);
    }

    private InnerLayoutIdLookup() {}
  }
}

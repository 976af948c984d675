/*
 * Answers data binding's lookups from tables that are empty or hold one entry, so most queries
 * yield null, 0 or no name. Each getDataBinder consults requiredTagIds before returning null,
 * getLayoutId reads InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup.
 * collectDependencies hands back the androidx base-adapters mapper as the only dependency.
 */
package com.mivono.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout id, where a positive value marks a layout whose view must carry a tag; it is
   * built empty, so get falls back to SparseIntArray's default of 0.
   */
  public static final SparseIntArray requiredTagIds ;

  static {
    requiredTagIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // With the empty table, localizedLayoutId is 0 for any layout id, so the tag check is skipped
    // and null is returned.
    int localizedLayoutId = requiredTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }

    }
        return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards the views[0] read below, so a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
          return null;
        }
    int localizedLayoutId = requiredTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }

    }
        return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // A tag absent from the map yields null, which becomes 0 here rather than being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys, so id 0 gives "_all" and any other id gives
    // null.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brNames;
    static {
      brNames = new SparseArray<>(1);
      brNames.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds;


    static {
      layoutIds = new HashMap<>(0);
    }

    private InnerLayoutIdLookup() {}
  }
}

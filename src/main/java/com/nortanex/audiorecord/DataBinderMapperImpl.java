/*
 * Maps one layout, wt_tio_audio_layout, to its binding through three lookups: resource id to a
 * local constant, tag string to resource id, and binding id 0 to the name "_all". getDataBinder
 * checks the root view's tag against the expected string before building the binding, so a view
 * with any other tag is rejected rather than bound.
 */
package com.nortanex.audiorecord;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortanex.audiorecord.databinding.WtTioAudioLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's layouts to their binding classes. Layouts it does not own return null or
 * 0, and the mappers listed in collectDependencies cover those.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_WTTIOAUDIOLAYOUT = 1;

  /**
   * SparseIntArray.get returns 0 for unknown keys, which is why the local constant starts at 1 and
   * callers test for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wt_tio_audio_layout, LAYOUT_WTTIOAUDIOLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WTTIOAUDIOLAYOUT: {
          // Only the tag ending in _0 is accepted; any other non-null tag on a view of this layout
          // throws IllegalArgumentException.
          if ("layout/wt_tio_audio_layout_0".equals(tag)) {
            return new WtTioAudioLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wt_tio_audio_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For an owned layout this returns null after checking that the first view has a tag, and throws
   * if it has none. For an unknown layout, or a null or empty array, it returns null at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/wt_tio_audio_layout_0" gives R.layout.wt_tio_audio_layout, and any
    // other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known; SparseArray.get yields null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/wt_tio_audio_layout_0", R.layout.wt_tio_audio_layout);
    }
  }
}

/*
 * Maps the chat module's data-bound layouts to their binding classes in two steps.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a resource layout id into a small local constant, and
 * getDataBinder switches on that constant, checks the root view's tag and builds the matching
 * Impl. getLayoutId works the other way, from a tag string to the resource id, through
 * InnerLayoutIdLookup. The two tables and the switch list the same eight layouts and must be
 * changed together. A layout missing from the lookup is treated as unknown, and one missing from
 * the switch is never built.
 */
package com.lanrafen.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.imdemo.app.R;
import com.lanrafen.chat.databinding.ActivityDailySignBindingImpl;
import com.lanrafen.chat.databinding.FragmentShareMsgResultBindingImpl;
import com.lanrafen.chat.databinding.TioCurrInfoActivityBindingImpl;
import com.lanrafen.chat.databinding.TioFriendFragmentBindingImpl;
import com.lanrafen.chat.databinding.TioGroupMgrActivityBindingImpl;
import com.lanrafen.chat.databinding.TioRealnameAuthActivityBindingImpl;
import com.lanrafen.chat.databinding.TioUserFragment2BindingImpl;
import com.lanrafen.chat.databinding.TioVideoPlayerActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the chat module's bound layouts to their binding classes; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean the layout is not known here.
   */
  private static final int LAYOUT_TIOFRIENDFRAGMENT = 1;
  private static final int LAYOUT_TIOVIDEOPLAYERACTIVITY = 2;
  private static final int LAYOUT_ACTIVITYDAILYSIGN = 3;
  private static final int LAYOUT_TIOCURRINFOACTIVITY = 4;
  private static final int LAYOUT_TIOREALNAMEAUTHACTIVITY = 5;
  private static final int LAYOUT_TIOUSERFRAGMENT2 = 6;
  private static final int LAYOUT_FRAGMENTSHAREMSGRESULT = 7;
  private static final int LAYOUT_TIOGROUPMGRACTIVITY = 8;

  /**
   * Sized for the eight entries put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tio_friend_fragment, LAYOUT_TIOFRIENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tio_video_player_activity, LAYOUT_TIOVIDEOPLAYERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_sign, LAYOUT_ACTIVITYDAILYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tio_curr_info_activity, LAYOUT_TIOCURRINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tio_realname_auth_activity, LAYOUT_TIOREALNAMEAUTHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tio_user_fragment2, LAYOUT_TIOUSERFRAGMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_msg_result, LAYOUT_FRAGMENTSHAREMSGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tio_group_mgr_activity, LAYOUT_TIOGROUPMGRACTIVITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns an empty list, so no other module's mapper is reached through this one.
    return new ArrayList<DataBinderMapper>(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.activity_daily_sign maps to 3, so the view's tag must be exactly
    // "layout/activity_daily_sign_0" to get an ActivityDailySignBindingImpl. An unlisted layout id
    // maps to 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root cannot be matched to its binding, so it fails with
        // RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TIOFRIENDFRAGMENT: {
          if ("layout/tio_friend_fragment_0".equals(tag)) {
            return new TioFriendFragmentBindingImpl(component, view);
          }
          // In every case, a tag that does not equal the expected string throws
          // IllegalArgumentException with the received tag in the message.
          throw new IllegalArgumentException("The tag for tio_friend_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOVIDEOPLAYERACTIVITY: {
          if ("layout/tio_video_player_activity_0".equals(tag)) {
            return new TioVideoPlayerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_video_player_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAILYSIGN: {
          if ("layout/activity_daily_sign_0".equals(tag)) {
            return new ActivityDailySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_daily_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOCURRINFOACTIVITY: {
          if ("layout/tio_curr_info_activity_0".equals(tag)) {
            return new TioCurrInfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_curr_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOREALNAMEAUTHACTIVITY: {
          if ("layout/tio_realname_auth_activity_0".equals(tag)) {
            return new TioRealnameAuthActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_realname_auth_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOUSERFRAGMENT2: {
          if ("layout/tio_user_fragment2_0".equals(tag)) {
            return new TioUserFragment2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_user_fragment2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREMSGRESULT: {
          if ("layout/fragment_share_msg_result_0".equals(tag)) {
            return new FragmentShareMsgResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_msg_result is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOGROUPMGRACTIVITY: {
          if ("layout/tio_group_mgr_activity_0".equals(tag)) {
            return new TioGroupMgrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_group_mgr_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays and unlisted layouts return null before any view is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is read. For a listed layout the method then returns null whether
    // or not that tag matches, unless the tag was null.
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
    // The tag must match exactly, including its _0 ending, and a null or unlisted tag gives 0.
    // Example: "layout/tio_user_fragment2_0" gives R.layout.tio_user_fragment2.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is listed, as "_all"; SparseArray.get returns null for any other id.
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
    /**
     * The keys are the same strings getDataBinder compares tags against, so both must change
     * together when a layout is renamed.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/tio_friend_fragment_0", R.layout.tio_friend_fragment);
      sKeys.put("layout/tio_video_player_activity_0", R.layout.tio_video_player_activity);
      sKeys.put("layout/activity_daily_sign_0", R.layout.activity_daily_sign);
      sKeys.put("layout/tio_curr_info_activity_0", R.layout.tio_curr_info_activity);
      sKeys.put("layout/tio_realname_auth_activity_0", R.layout.tio_realname_auth_activity);
      sKeys.put("layout/tio_user_fragment2_0", R.layout.tio_user_fragment2);
      sKeys.put("layout/fragment_share_msg_result_0", R.layout.fragment_share_msg_result);
      sKeys.put("layout/tio_group_mgr_activity_0", R.layout.tio_group_mgr_activity);
    }
  }
}

/*
 * Maps layout resource ids and view tags to data-binding classes for the wallet screens, dialogs
 * and fragments, as an AndroidX Data Binding mapper. A layout resource id is first turned into a
 * small private number through a sparse table. A switch on that number then checks the root view's
 * tag and builds the matching binding. A second table runs the other way, from tag string back to
 * layout resource id, and a third gives names for binding ids. All tables and the switch are
 * static and filled once at class load, so a layout added here must be entered in the id table,
 * the switch and the tag table alike.
 */
package com.nortanex.wallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortanex.wallet.databinding.WalletAccountActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletBillActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletBillDetailActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletBillFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletOpenRedpaperDialogBindingImpl;
import com.nortanex.wallet.databinding.WalletOpenWalletActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletPaperdetailActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletRechargeActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletRechargeResultActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletRechargeResultFragmentFailedBindingImpl;
import com.nortanex.wallet.databinding.WalletRechargeResultFragmentProcessBindingImpl;
import com.nortanex.wallet.databinding.WalletRechargeResultFragmentSuccessBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpacketActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpacketReceiveFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpacketSendFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpaperActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpaperDialogBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpaperExclusiveFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpaperP2pFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpaperPinFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletRedpaperSingleFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletTestCollapsingBindingImpl;
import com.nortanex.wallet.databinding.WalletWalletActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletWithdrawActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletWithdrawDetailActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletWithdrawDetailFragmentBindingImpl;
import com.nortanex.wallet.databinding.WalletWithdrawRecordActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletWithdrawResultActivityBindingImpl;
import com.nortanex.wallet.databinding.WalletWithdrawResultFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Each method reads only the static tables in this class, so any number
 * of instances answer alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private layout numbers run from 1 to 29 with no gaps or repeats. They must stay above
   * zero, because a missing key in INTERNAL_LAYOUT_ID_LOOKUP reads as 0 and getDataBinder treats 0
   * as not found.
   */
  private static final int LAYOUT_WALLETACCOUNTACTIVITY = 1;

  private static final int LAYOUT_WALLETBILLACTIVITY = 2;

  private static final int LAYOUT_WALLETBILLDETAILACTIVITY = 3;

  private static final int LAYOUT_WALLETBILLFRAGMENT = 4;

  private static final int LAYOUT_WALLETOPENREDPAPERDIALOG = 5;

  private static final int LAYOUT_WALLETOPENWALLETACTIVITY = 6;

  private static final int LAYOUT_WALLETPAPERDETAILACTIVITY = 7;

  private static final int LAYOUT_WALLETRECHARGEACTIVITY = 8;

  private static final int LAYOUT_WALLETRECHARGERESULTACTIVITY = 9;

  private static final int LAYOUT_WALLETRECHARGERESULTFRAGMENTFAILED = 10;

  private static final int LAYOUT_WALLETRECHARGERESULTFRAGMENTPROCESS = 11;

  private static final int LAYOUT_WALLETRECHARGERESULTFRAGMENTSUCCESS = 12;

  private static final int LAYOUT_WALLETREDPACKETACTIVITY = 13;

  private static final int LAYOUT_WALLETREDPACKETRECEIVEFRAGMENT = 14;

  private static final int LAYOUT_WALLETREDPACKETSENDFRAGMENT = 15;

  private static final int LAYOUT_WALLETREDPAPERACTIVITY = 16;

  private static final int LAYOUT_WALLETREDPAPERDIALOG = 17;

  private static final int LAYOUT_WALLETREDPAPEREXCLUSIVEFRAGMENT = 18;

  private static final int LAYOUT_WALLETREDPAPERP2PFRAGMENT = 19;

  private static final int LAYOUT_WALLETREDPAPERPINFRAGMENT = 20;

  private static final int LAYOUT_WALLETREDPAPERSINGLEFRAGMENT = 21;

  private static final int LAYOUT_WALLETTESTCOLLAPSING = 22;

  private static final int LAYOUT_WALLETWALLETACTIVITY = 23;

  private static final int LAYOUT_WALLETWITHDRAWACTIVITY = 24;

  private static final int LAYOUT_WALLETWITHDRAWDETAILACTIVITY = 25;

  private static final int LAYOUT_WALLETWITHDRAWDETAILFRAGMENT = 26;

  private static final int LAYOUT_WALLETWITHDRAWRECORDACTIVITY = 27;

  private static final int LAYOUT_WALLETWITHDRAWRESULTACTIVITY = 28;

  private static final int LAYOUT_WALLETWITHDRAWRESULTFRAGMENT = 29;

  /**
   * Keyed by R.layout resource id and valued by the private numbers above. The initial capacity of
   * 29 matches the 29 entries put in the static block. The table is public and mutable, so
   * anything stored in it later would change which layouts getDataBinder accepts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each layout id maps to its own private number. The switch in getDataBinder has one case per
    // number, so this list and that switch must change together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_account_activity, LAYOUT_WALLETACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_bill_activity, LAYOUT_WALLETBILLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_bill_detail_activity, LAYOUT_WALLETBILLDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_bill_fragment, LAYOUT_WALLETBILLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_open_redpaper_dialog, LAYOUT_WALLETOPENREDPAPERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_open_wallet_activity, LAYOUT_WALLETOPENWALLETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_paperdetail_activity, LAYOUT_WALLETPAPERDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_recharge_activity, LAYOUT_WALLETRECHARGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_recharge_result_activity, LAYOUT_WALLETRECHARGERESULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_recharge_result_fragment_failed, LAYOUT_WALLETRECHARGERESULTFRAGMENTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_recharge_result_fragment_process, LAYOUT_WALLETRECHARGERESULTFRAGMENTPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_recharge_result_fragment_success, LAYOUT_WALLETRECHARGERESULTFRAGMENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpacket_activity, LAYOUT_WALLETREDPACKETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpacket_receive_fragment, LAYOUT_WALLETREDPACKETRECEIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpacket_send_fragment, LAYOUT_WALLETREDPACKETSENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_activity, LAYOUT_WALLETREDPAPERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_dialog, LAYOUT_WALLETREDPAPERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_exclusive_fragment, LAYOUT_WALLETREDPAPEREXCLUSIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_p2p_fragment, LAYOUT_WALLETREDPAPERP2PFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_pin_fragment, LAYOUT_WALLETREDPAPERPINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_single_fragment, LAYOUT_WALLETREDPAPERSINGLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_test_collapsing, LAYOUT_WALLETTESTCOLLAPSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_wallet_activity, LAYOUT_WALLETWALLETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_activity, LAYOUT_WALLETWITHDRAWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_detail_activity, LAYOUT_WALLETWITHDRAWDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_detail_fragment, LAYOUT_WALLETWITHDRAWDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_record_activity, LAYOUT_WALLETWITHDRAWRECORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_result_activity, LAYOUT_WALLETWITHDRAWRESULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_result_fragment, LAYOUT_WALLETWITHDRAWRESULTFRAGMENT);
  }

  /**
   * Returns the other mappers this one relies on: the base adapters mapper from the data binding
   * library and the mapper of the androidutils package. A new list holding new instances is built
   * on each call, so nothing is shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nortanex.androidutils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It converts layoutId through
   * INTERNAL_LAYOUT_ID_LOOKUP and, for a known layout, demands a non-null tag equal to that
   * layout's expected string. For example, R.layout.wallet_bill_activity gives 2, which selects
   * case LAYOUT_WALLETBILLACTIVITY. A view tagged "layout/wallet_bill_activity_0" then yields a
   * new WalletBillActivityBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so an id from another module, or any
    // unrelated int, comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a known layout goes on to the tag checks. Anything else falls through to the null at
    // the end without touching the view, so the view may even be null in that case.
    if(localizedLayoutId > 0) {
      // For a known layout the view must be non-null, because its tag is read before any other
      // check.
      final Object tag = view.getTag();
      // A missing tag is reported as a plain RuntimeException before the switch, so it takes
      // precedence over the per-layout tag message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each value put in the table here, 1 to 29, has a case, and each case either returns a
      // binding or throws. A positive value without a case would fall out of the switch and reach
      // the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_WALLETACCOUNTACTIVITY: {
          // The tag must match exactly. The string constant calls equals, so a tag that is not a
          // String simply fails the test. A view tagged "layout/wallet_account_activity_1", or
          // with any other text, is rejected.
          if ("layout/wallet_account_activity_0".equals(tag)) {
            return new WalletAccountActivityBindingImpl(component, view);
          }
          // The message quotes the tag actually found, which shows which layout the view came from
          // when it does not match.
          throw new IllegalArgumentException("The tag for wallet_account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETBILLACTIVITY: {
          if ("layout/wallet_bill_activity_0".equals(tag)) {
            return new WalletBillActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_bill_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETBILLDETAILACTIVITY: {
          if ("layout/wallet_bill_detail_activity_0".equals(tag)) {
            return new WalletBillDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_bill_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETBILLFRAGMENT: {
          if ("layout/wallet_bill_fragment_0".equals(tag)) {
            return new WalletBillFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_bill_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETOPENREDPAPERDIALOG: {
          if ("layout/wallet_open_redpaper_dialog_0".equals(tag)) {
            return new WalletOpenRedpaperDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_open_redpaper_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETOPENWALLETACTIVITY: {
          if ("layout/wallet_open_wallet_activity_0".equals(tag)) {
            return new WalletOpenWalletActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_open_wallet_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETPAPERDETAILACTIVITY: {
          if ("layout/wallet_paperdetail_activity_0".equals(tag)) {
            return new WalletPaperdetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_paperdetail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGEACTIVITY: {
          if ("layout/wallet_recharge_activity_0".equals(tag)) {
            return new WalletRechargeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGERESULTACTIVITY: {
          if ("layout/wallet_recharge_result_activity_0".equals(tag)) {
            return new WalletRechargeResultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_result_activity is invalid. Received: " + tag);
        }
        // The three recharge result fragments each have their own number and tag string. Even
        // though the names share a prefix, a view tagged for one of them fails the equals test in
        // the others' cases.
        case  LAYOUT_WALLETRECHARGERESULTFRAGMENTFAILED: {
          if ("layout/wallet_recharge_result_fragment_failed_0".equals(tag)) {
            return new WalletRechargeResultFragmentFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_result_fragment_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGERESULTFRAGMENTPROCESS: {
          if ("layout/wallet_recharge_result_fragment_process_0".equals(tag)) {
            return new WalletRechargeResultFragmentProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_result_fragment_process is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGERESULTFRAGMENTSUCCESS: {
          if ("layout/wallet_recharge_result_fragment_success_0".equals(tag)) {
            return new WalletRechargeResultFragmentSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_result_fragment_success is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPACKETACTIVITY: {
          if ("layout/wallet_redpacket_activity_0".equals(tag)) {
            return new WalletRedpacketActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpacket_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPACKETRECEIVEFRAGMENT: {
          if ("layout/wallet_redpacket_receive_fragment_0".equals(tag)) {
            return new WalletRedpacketReceiveFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpacket_receive_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPACKETSENDFRAGMENT: {
          if ("layout/wallet_redpacket_send_fragment_0".equals(tag)) {
            return new WalletRedpacketSendFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpacket_send_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPAPERACTIVITY: {
          if ("layout/wallet_redpaper_activity_0".equals(tag)) {
            return new WalletRedpaperActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpaper_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPAPERDIALOG: {
          if ("layout/wallet_redpaper_dialog_0".equals(tag)) {
            return new WalletRedpaperDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpaper_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPAPEREXCLUSIVEFRAGMENT: {
          if ("layout/wallet_redpaper_exclusive_fragment_0".equals(tag)) {
            return new WalletRedpaperExclusiveFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpaper_exclusive_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPAPERP2PFRAGMENT: {
          if ("layout/wallet_redpaper_p2p_fragment_0".equals(tag)) {
            return new WalletRedpaperP2pFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpaper_p2p_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPAPERPINFRAGMENT: {
          if ("layout/wallet_redpaper_pin_fragment_0".equals(tag)) {
            return new WalletRedpaperPinFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpaper_pin_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETREDPAPERSINGLEFRAGMENT: {
          if ("layout/wallet_redpaper_single_fragment_0".equals(tag)) {
            return new WalletRedpaperSingleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_redpaper_single_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETTESTCOLLAPSING: {
          if ("layout/wallet_test_collapsing_0".equals(tag)) {
            return new WalletTestCollapsingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_test_collapsing is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETWALLETACTIVITY: {
          if ("layout/wallet_wallet_activity_0".equals(tag)) {
            return new WalletWalletActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_wallet_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETWITHDRAWACTIVITY: {
          if ("layout/wallet_withdraw_activity_0".equals(tag)) {
            return new WalletWithdrawActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_withdraw_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETWITHDRAWDETAILACTIVITY: {
          if ("layout/wallet_withdraw_detail_activity_0".equals(tag)) {
            return new WalletWithdrawDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_withdraw_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETWITHDRAWDETAILFRAGMENT: {
          if ("layout/wallet_withdraw_detail_fragment_0".equals(tag)) {
            return new WalletWithdrawDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_withdraw_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETWITHDRAWRECORDACTIVITY: {
          if ("layout/wallet_withdraw_record_activity_0".equals(tag)) {
            return new WalletWithdrawRecordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_withdraw_record_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETWITHDRAWRESULTACTIVITY: {
          if ("layout/wallet_withdraw_result_activity_0".equals(tag)) {
            return new WalletWithdrawResultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_withdraw_result_activity is invalid. Received: " + tag);
        }
        // A new layout's case goes alongside these, with its own private number, tag string and
        // binding class, matching its entries in both lookup tables.
        case  LAYOUT_WALLETWITHDRAWRESULTFRAGMENT: {
          if ("layout/wallet_withdraw_result_fragment_0".equals(tag)) {
            return new WalletWithdrawResultFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_withdraw_result_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP. A null result means this
    // mapper has no binding for that id.
    return null;
  }

  /**
   * Variant for a layout given as several root views. It returns null for a null or empty array
   * and for an unknown layout id, and throws if the first view has no tag. Otherwise it still
   * returns null, because no layout here has a case on this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same zero-means-absent test as the single-view method, written as <= 0.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is read, and later views in the array are not examined. The first
    // element must be non-null.
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Every known layout with a tagged first view ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id. For example,
   * "layout/wallet_bill_fragment_0" gives R.layout.wallet_bill_fragment, while an unmatched string
   * such as "layout/wallet_bill_fragment_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as an unknown tag, so callers test a single value for
    // not found.
    if (tag == null) {
      return 0;
    }
    // Boxed as an Integer so that a missing key shows up as null rather than as a default number.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name registered for a binding id in InnerBrLookup. For instance, 3 gives
   * "vm" and 0 gives "_all".
   */
  @SuppressWarnings("unused")
  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..4 have no entry, so this returns null for them rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Binding-id names indexed by id. The capacity of 5 matches the five entries.
   */
  public static class InnerBrLookup {
    /**
     * Filled once by the static block below and shared by every caller of convertBrIdToString.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 stands for all properties at once. The names for 1 to 4 must stay in step with the BR
      // ids they were assigned.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "view");
      sKeys.put(3, "vm");
      sKeys.put(4, "fragment");
    }
  }

  /**
   * The tag-level reverse of INTERNAL_LAYOUT_ID_LOOKUP: each tag string that getDataBinder accepts
   * maps to its R.layout id, for use by getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    /**
     * A HashMap sized 29 for its 29 entries. Like the other tables it is public, but here it is
     * written only during class initialization.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key must be the exact string that the matching case in getDataBinder compares
      // against. If the two drifted apart, getLayoutId would name a layout whose binding then
      // rejects that same tag.
      sKeys.put("layout/wallet_account_activity_0", R.layout.wallet_account_activity);
      sKeys.put("layout/wallet_bill_activity_0", R.layout.wallet_bill_activity);
      sKeys.put("layout/wallet_bill_detail_activity_0", R.layout.wallet_bill_detail_activity);
      sKeys.put("layout/wallet_bill_fragment_0", R.layout.wallet_bill_fragment);
      sKeys.put("layout/wallet_open_redpaper_dialog_0", R.layout.wallet_open_redpaper_dialog);
      sKeys.put("layout/wallet_open_wallet_activity_0", R.layout.wallet_open_wallet_activity);
      sKeys.put("layout/wallet_paperdetail_activity_0", R.layout.wallet_paperdetail_activity);
      sKeys.put("layout/wallet_recharge_activity_0", R.layout.wallet_recharge_activity);
      sKeys.put("layout/wallet_recharge_result_activity_0", R.layout.wallet_recharge_result_activity);
      sKeys.put("layout/wallet_recharge_result_fragment_failed_0", R.layout.wallet_recharge_result_fragment_failed);
      sKeys.put("layout/wallet_recharge_result_fragment_process_0", R.layout.wallet_recharge_result_fragment_process);
      sKeys.put("layout/wallet_recharge_result_fragment_success_0", R.layout.wallet_recharge_result_fragment_success);
      sKeys.put("layout/wallet_redpacket_activity_0", R.layout.wallet_redpacket_activity);
      sKeys.put("layout/wallet_redpacket_receive_fragment_0", R.layout.wallet_redpacket_receive_fragment);
      sKeys.put("layout/wallet_redpacket_send_fragment_0", R.layout.wallet_redpacket_send_fragment);
      sKeys.put("layout/wallet_redpaper_activity_0", R.layout.wallet_redpaper_activity);
      sKeys.put("layout/wallet_redpaper_dialog_0", R.layout.wallet_redpaper_dialog);
      sKeys.put("layout/wallet_redpaper_exclusive_fragment_0", R.layout.wallet_redpaper_exclusive_fragment);
      sKeys.put("layout/wallet_redpaper_p2p_fragment_0", R.layout.wallet_redpaper_p2p_fragment);
      sKeys.put("layout/wallet_redpaper_pin_fragment_0", R.layout.wallet_redpaper_pin_fragment);
      sKeys.put("layout/wallet_redpaper_single_fragment_0", R.layout.wallet_redpaper_single_fragment);
      sKeys.put("layout/wallet_test_collapsing_0", R.layout.wallet_test_collapsing);
      sKeys.put("layout/wallet_wallet_activity_0", R.layout.wallet_wallet_activity);
      sKeys.put("layout/wallet_withdraw_activity_0", R.layout.wallet_withdraw_activity);
      sKeys.put("layout/wallet_withdraw_detail_activity_0", R.layout.wallet_withdraw_detail_activity);
      sKeys.put("layout/wallet_withdraw_detail_fragment_0", R.layout.wallet_withdraw_detail_fragment);
      sKeys.put("layout/wallet_withdraw_record_activity_0", R.layout.wallet_withdraw_record_activity);
      sKeys.put("layout/wallet_withdraw_result_activity_0", R.layout.wallet_withdraw_result_activity);
      sKeys.put("layout/wallet_withdraw_result_fragment_0", R.layout.wallet_withdraw_result_fragment);
    }
  }
}

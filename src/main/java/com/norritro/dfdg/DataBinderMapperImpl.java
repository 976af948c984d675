/*
 * Connects each data binding layout resource in this package to its generated binding class, so an
 * inflated root view can be turned into the matching ViewDataBinding. A static SparseIntArray
 * turns a layout resource id into a small index from 1 to 35. getDataBinder switches on that
 * index, checks the root view's tag against a decoded string and constructs the binding.
 * getLayoutId runs the reverse path, from a tag string to a layout resource id, through the lazily
 * built InnerLayoutIdLookup map, while convertBrIdToString reads the two-entry InnerBrLookup
 * table. collectDependencies names two further mappers, and all tables are filled in static
 * initializers and only read by the shown methods.
 */
package com.norritro.dfdg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norritro.dfdg.databinding.ActivityDramaBindingImpl;
import com.norritro.dfdg.databinding.ActivitySplashBindingImpl;
import com.norritro.dfdg.databinding.AgreementBindingImpl;
import com.norritro.dfdg.databinding.FragmentAboutBindingImpl;
import com.norritro.dfdg.databinding.FragmentDramaGroupBindingImpl;
import com.norritro.dfdg.databinding.FragmentFakeInstallBindingImpl;
import com.norritro.dfdg.databinding.FragmentFakeVideoBindingImpl;
import com.norritro.dfdg.databinding.FragmentFakeWithdrawBindingImpl;
import com.norritro.dfdg.databinding.FragmentFillcodeBindingImpl;
import com.norritro.dfdg.databinding.FragmentFriends2BindingImpl;
import com.norritro.dfdg.databinding.FragmentFriendsBindingImpl;
import com.norritro.dfdg.databinding.FragmentInviteMoney2BindingImpl;
import com.norritro.dfdg.databinding.FragmentInviteMoneyBindingImpl;
import com.norritro.dfdg.databinding.FragmentLoginBindingImpl;
import com.norritro.dfdg.databinding.FragmentOnlyRecyclerBindingImpl;
import com.norritro.dfdg.databinding.FragmentProfileBindingImpl;
import com.norritro.dfdg.databinding.FragmentUnregisteredBindingImpl;
import com.norritro.dfdg.databinding.FragmentWithdraw2BindingImpl;
import com.norritro.dfdg.databinding.FragmentWithdrawBindingImpl;
import com.norritro.dfdg.databinding.FragmentWithdrawRecordBindingImpl;
import com.norritro.dfdg.databinding.MarketPrivacyAgreementBindingImpl;
import com.norritro.dfdg.databinding.OverlayWechatBindingImpl;
import com.norritro.dfdg.databinding.PopupLogoutBindingImpl;
import com.norritro.dfdg.databinding.PopupPrivacyAgreementBindingImpl;
import com.norritro.dfdg.databinding.PopupQrcodeBindingImpl;
import com.norritro.dfdg.databinding.PopupRulerBindingImpl;
import com.norritro.dfdg.databinding.PopupStepBindingImpl;
import com.norritro.dfdg.databinding.PrivacyBindingImpl;
import com.norritro.dfdg.databinding.RealNameFinishTipsBindingImpl;
import com.norritro.dfdg.databinding.RealNameMinorTipsBindingImpl;
import com.norritro.dfdg.databinding.RealNameTipsBindingImpl;
import com.norritro.dfdg.databinding.RealNameVerifiedBindingImpl;
import com.norritro.dfdg.databinding.UpgradeBindingImpl;
import com.norritro.dfdg.databinding.UpgradeMustBindingImpl;
import com.norritro.dfdg.databinding.WebLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ByteStringDecoder.StringDecoder;

/**
 * Lookups answer with null or 0 rather than throwing when a layout id or tag is not known here,
 * which leaves room for a dependency mapper to answer instead. An exception is thrown only when a
 * known layout meets a root view whose tag is missing or does not match.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 through 35 without gaps, one per layout. 0 is left unused because
   * SparseIntArray.get returns 0 for an absent key. Adding a layout therefore needs a fresh
   * positive value, a put in the static block and a matching case in getDataBinder.
   */
  private static final int LAYOUT_AGREEMENT = 1;
  private static final int LAYOUT_MARKETPRIVACYAGREEMENT = 2;
  private static final int LAYOUT_POPUPLOGOUT = 3;
  private static final int LAYOUT_POPUPPRIVACYAGREEMENT = 4;
  private static final int LAYOUT_PRIVACY = 5;
  private static final int LAYOUT_REALNAMEFINISHTIPS = 6;
  private static final int LAYOUT_REALNAMEMINORTIPS = 7;
  private static final int LAYOUT_REALNAMETIPS = 8;
  private static final int LAYOUT_REALNAMEVERIFIED = 9;
  private static final int LAYOUT_UPGRADE = 10;
  private static final int LAYOUT_UPGRADEMUST = 11;
  private static final int LAYOUT_WEBLAYOUT = 12;
  /**
   * The numbering only has to be unique and positive, since the switch dispatches on the value and
   * never on its order.
   */
  private static final int LAYOUT_ACTIVITYDRAMA = 13;
  private static final int LAYOUT_ACTIVITYSPLASH = 14;
  private static final int LAYOUT_FRAGMENTABOUT = 15;
  private static final int LAYOUT_FRAGMENTDRAMAGROUP = 16;
  private static final int LAYOUT_FRAGMENTFAKEINSTALL = 17;
  private static final int LAYOUT_FRAGMENTFAKEVIDEO = 18;
  private static final int LAYOUT_FRAGMENTFAKEWITHDRAW = 19;
  private static final int LAYOUT_FRAGMENTFILLCODE = 20;
  private static final int LAYOUT_FRAGMENTFRIENDS = 21;
  private static final int LAYOUT_FRAGMENTFRIENDS2 = 22;
  private static final int LAYOUT_FRAGMENTINVITEMONEY = 23;
  private static final int LAYOUT_FRAGMENTINVITEMONEY2 = 24;
  private static final int LAYOUT_FRAGMENTLOGIN = 25;
  private static final int LAYOUT_FRAGMENTONLYRECYCLER = 26;
  private static final int LAYOUT_FRAGMENTPROFILE = 27;
  private static final int LAYOUT_FRAGMENTUNREGISTERED = 28;
  private static final int LAYOUT_FRAGMENTWITHDRAW = 29;
  private static final int LAYOUT_FRAGMENTWITHDRAW2 = 30;
  private static final int LAYOUT_FRAGMENTWITHDRAWRECORD = 31;
  private static final int LAYOUT_OVERLAYWECHAT = 32;
  private static final int LAYOUT_POPUPQRCODE = 33;
  private static final int LAYOUT_POPUPRULER = 34;
  private static final int LAYOUT_POPUPSTEP = 35;

  // Maps a layout resource id to the local index used by getDataBinder.
  public static final SparseIntArray layoutIndexByResId = new SparseIntArray(35);

  static {
    // Each put pairs a layout resource with its local index. A resource left out here makes both
    // getDataBinder overloads return null for it, even if the switch has a case. Putting the same
    // resource twice keeps only the last index.
    layoutIndexByResId.put(R.layout.agreement, LAYOUT_AGREEMENT);
    layoutIndexByResId.put(R.layout.market_privacy_agreement, LAYOUT_MARKETPRIVACYAGREEMENT);
    layoutIndexByResId.put(R.layout.popup_logout, LAYOUT_POPUPLOGOUT);
    layoutIndexByResId.put(R.layout.popup_privacy_agreement, LAYOUT_POPUPPRIVACYAGREEMENT);
    layoutIndexByResId.put(R.layout.privacy, LAYOUT_PRIVACY);
    layoutIndexByResId.put(R.layout.real_name_finish_tips, LAYOUT_REALNAMEFINISHTIPS);
    layoutIndexByResId.put(R.layout.real_name_minor_tips, LAYOUT_REALNAMEMINORTIPS);
    layoutIndexByResId.put(R.layout.real_name_tips, LAYOUT_REALNAMETIPS);
    layoutIndexByResId.put(R.layout.real_name_verified, LAYOUT_REALNAMEVERIFIED);
    layoutIndexByResId.put(R.layout.upgrade, LAYOUT_UPGRADE);
    layoutIndexByResId.put(R.layout.upgrade_must, LAYOUT_UPGRADEMUST);
    layoutIndexByResId.put(R.layout.web_layout, LAYOUT_WEBLAYOUT);
    layoutIndexByResId.put(R.layout.activity_drama, LAYOUT_ACTIVITYDRAMA);
    layoutIndexByResId.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIndexByResId.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    layoutIndexByResId.put(R.layout.fragment_drama_group, LAYOUT_FRAGMENTDRAMAGROUP);
    layoutIndexByResId.put(R.layout.fragment_fake_install, LAYOUT_FRAGMENTFAKEINSTALL);
    layoutIndexByResId.put(R.layout.fragment_fake_video, LAYOUT_FRAGMENTFAKEVIDEO);
    layoutIndexByResId.put(R.layout.fragment_fake_withdraw, LAYOUT_FRAGMENTFAKEWITHDRAW);
    layoutIndexByResId.put(R.layout.fragment_fillcode, LAYOUT_FRAGMENTFILLCODE);
    layoutIndexByResId.put(R.layout.fragment_friends, LAYOUT_FRAGMENTFRIENDS);
    layoutIndexByResId.put(R.layout.fragment_friends2, LAYOUT_FRAGMENTFRIENDS2);
    layoutIndexByResId.put(R.layout.fragment_invite_money, LAYOUT_FRAGMENTINVITEMONEY);
    layoutIndexByResId.put(R.layout.fragment_invite_money2, LAYOUT_FRAGMENTINVITEMONEY2);
    layoutIndexByResId.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIndexByResId.put(R.layout.fragment_only_recycler, LAYOUT_FRAGMENTONLYRECYCLER);
    layoutIndexByResId.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    layoutIndexByResId.put(R.layout.fragment_unregistered, LAYOUT_FRAGMENTUNREGISTERED);
    layoutIndexByResId.put(R.layout.fragment_withdraw, LAYOUT_FRAGMENTWITHDRAW);
    layoutIndexByResId.put(R.layout.fragment_withdraw2, LAYOUT_FRAGMENTWITHDRAW2);
    layoutIndexByResId.put(R.layout.fragment_withdraw_record, LAYOUT_FRAGMENTWITHDRAWRECORD);
    layoutIndexByResId.put(R.layout.overlay_wechat, LAYOUT_OVERLAYWECHAT);
    layoutIndexByResId.put(R.layout.popup_qrcode, LAYOUT_POPUPQRCODE);
    layoutIndexByResId.put(R.layout.popup_ruler, LAYOUT_POPUPRULER);
    // The final put uses index 35, which matches the capacity hint given to layoutIndexByResId, so
    // the array does not grow while this block runs.
    layoutIndexByResId.put(R.layout.popup_step, LAYOUT_POPUPSTEP);
  }

  /**
   * Lists the mappers of the libraries this module's layouts build on, so the data binding library
   * can consult them for layouts and BR ids missing from this class's tables. A new list is built
   * on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 matches the two adds below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mivono.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.privacy maps to 5, the
   * switch picks LAYOUT_PRIVACY, and if the tag equals the decoded string the result is a new
   * PrivacyBindingImpl built from component and view. A layout id missing from layoutIndexByResId
   * maps to 0, and the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by the null check, the equals test and the error message.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a binding. It throws here
      // instead of returning null, because null would make the call look like an unknown layout.
      if(tag == null) {
        throw new RuntimeException(StringDecoder.decode(new byte[]{},new byte[]{}));
      }
      // Every index from 1 to 35 has a case, and each case either returns or throws. Control
      // therefore reaches the final return only for unmapped layout ids.
      switch(localizedLayoutId) {
        case  LAYOUT_AGREEMENT: {
          // equals is called on the decoded string with the tag as its argument. A tag of any type
          // is accepted, and a non-String tag simply fails to match.
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new AgreementBindingImpl(component, view);
          }
          // A mismatch throws IllegalArgumentException whose message ends with the tag, turned to
          // text by string concatenation. Every case below repeats this check-then-throw pattern.
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        // Each case constructs only its own BindingImpl class, so moving a constructor to another
        // case would bind that view to the wrong generated class.
        case  LAYOUT_MARKETPRIVACYAGREEMENT: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new MarketPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_POPUPLOGOUT: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new PopupLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_POPUPPRIVACYAGREEMENT: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new PopupPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_PRIVACY: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new PrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_REALNAMEFINISHTIPS: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new RealNameFinishTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_REALNAMEMINORTIPS: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new RealNameMinorTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_REALNAMETIPS: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new RealNameTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_REALNAMEVERIFIED: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new RealNameVerifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_UPGRADE: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new UpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_UPGRADEMUST: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new UpgradeMustBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_WEBLAYOUT: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new WebLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        // Indices 13 onward cover the activity and fragment layouts and follow the same tag rule
        // as the first twelve.
        case  LAYOUT_ACTIVITYDRAMA: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new ActivityDramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTDRAMAGROUP: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentDramaGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTFAKEINSTALL: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentFakeInstallBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTFAKEVIDEO: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentFakeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTFAKEWITHDRAW: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentFakeWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTFILLCODE: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentFillcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDS: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDS2: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentFriends2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTINVITEMONEY: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentInviteMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTINVITEMONEY2: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentInviteMoney2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTONLYRECYCLER: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentOnlyRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTUNREGISTERED: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentUnregisteredBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        // LAYOUT_FRAGMENTWITHDRAW is 29 and LAYOUT_FRAGMENTWITHDRAW2 is 30, so these two adjacent
        // cases are told apart only by their constants, not by any shared check.
        case  LAYOUT_FRAGMENTWITHDRAW: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAW2: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentWithdraw2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWRECORD: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new FragmentWithdrawRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_OVERLAYWECHAT: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new OverlayWechatBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_POPUPQRCODE: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new PopupQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        case  LAYOUT_POPUPRULER: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new PopupRulerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
        // Last case, index 35. Any index above it could only come from a put without a case, and
        // such an index would fall through to return null.
        case  LAYOUT_POPUPSTEP: {
          if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(tag)) {
            return new PopupStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}) + tag);
        }
      }
    }
    // Reached only when layoutIndexByResId has no entry for layoutId.
    return null;
  }

  /**
   * Maps a tag string back to a layout resource id, using 0 for a null or unknown tag. The first
   * non-null call triggers initialization of InnerLayoutIdLookup, so its 35 decode calls run then
   * rather than when this class loads.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here for null also keeps a null tag from causing InnerLayoutIdLookup to be
    // initialized.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so an absent key is turned into 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts whose root is split over several views. A null or empty array returns null
   * before views[0] is read, since reading it would throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Uses the same index table as the single-view overload, so an unmapped id also returns null
    // here.
    int localizedLayoutId = layoutIndexByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and a missing tag throws as in the single-view
      // overload. No branch here builds a binding, so every path that does not throw ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(StringDecoder.decode(new byte[]{},new byte[]{}));
      }
    }
    return null;
  }

  /**
   * Turns a BR id into its name through InnerBrLookup. SparseArray.get returns null for any id
   * other than 0 and 1, the only keys filled.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holding the table in a nested class defers its static initializer, and so its two decode
   * calls, until convertBrIdToString first reads sKeys.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 2 equals the number of puts below, so the array never grows.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys 0 and 1 are the only BR ids this mapper can name. Each value is whatever
      // StringDecoder.decode returns at class initialization.
      sKeys.put(0, StringDecoder.decode(new byte[]{},new byte[]{}));
      sKeys.put(1, StringDecoder.decode(new byte[]{},new byte[]{}));
    }
  }

  /**
   * Reverse table of layoutIndexByResId, keyed by tag string instead of resource id. It lists the
   * same 35 layout resources in the same order, so a layout added to one table needs an entry in
   * the other for both lookup directions to work.
   */
  public static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 35 gives a table of 64 slots, the next power of two. Its resize
     * threshold at the default 0.75 load factor is 48, so all 35 puts fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key is produced by a StringDecoder.decode call when this class initializes. The value
      // is the resource id that getLayoutId returns for a tag equal to that key.
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.agreement);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.market_privacy_agreement);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.popup_logout);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.popup_privacy_agreement);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.privacy);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.real_name_finish_tips);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.real_name_minor_tips);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.real_name_tips);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.real_name_verified);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.upgrade);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.upgrade_must);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.web_layout);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.activity_drama);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.activity_splash);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_about);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_drama_group);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_fake_install);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_fake_video);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_fake_withdraw);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_fillcode);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_friends);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_friends2);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_invite_money);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_invite_money2);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_login);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_only_recycler);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_profile);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_unregistered);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_withdraw);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_withdraw2);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.fragment_withdraw_record);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.overlay_wechat);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.popup_qrcode);
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.popup_ruler);
      // The last entry mirrors LAYOUT_POPUPSTEP. The block runs once per class loader, on the
      // first read of sKeys from getLayoutId.
      sKeys.put(StringDecoder.decode(new byte[]{},new byte[]{}), R.layout.popup_step);
    }
  }
}

/*
 * Gives typed, non-null handles to the views of the fragment_mine layout: three images, a
 * ShadowLayout, six text views and three LinearLayout rows, all under a ConstraintLayout root.
 * Both inflate overloads build the view tree from that layout and pass it to bind. bind looks up
 * each view by id in a fixed order. It either returns a binding that holds all of them or throws
 * an exception naming the first id it could not find. Every field is final, so a binding keeps
 * pointing at the same views for as long as it is held.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.gartevik.ashadow.ShadowLayout;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCircleHeader;

  @NonNull
  public final ImageView ivPersionWindowBg;

  @NonNull
  public final ImageView ivSetting;

  /**
   * This is the com.gartevik.ashadow ShadowLayout, a different class from the com.lihang one in
   * MainMenuItemBinding. If the layout's sl_menu view is any other class, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout slMenu;

  @NonNull
  public final TextView tvChangPassword;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final LinearLayout viewClearCache;

  @NonNull
  public final LinearLayout viewLeadThroughTrain;

  @NonNull
  public final LinearLayout viewPrivacyPolicy;

  /**
   * The constructor is private, so every instance comes through bind. By then each of the thirteen
   * child views has been found and checked for null.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCircleHeader,
      @NonNull ImageView ivPersionWindowBg, @NonNull ImageView ivSetting,
      @NonNull ShadowLayout slMenu, @NonNull TextView tvChangPassword, @NonNull TextView tvLogout,
      @NonNull TextView tvPhone, @NonNull TextView tvRole, @NonNull TextView tvUsername,
      @NonNull TextView tvVersion, @NonNull LinearLayout viewClearCache,
      @NonNull LinearLayout viewLeadThroughTrain, @NonNull LinearLayout viewPrivacyPolicy) {
    this.rootView = rootView;
    this.ivCircleHeader = ivCircleHeader;
    this.ivPersionWindowBg = ivPersionWindowBg;
    this.ivSetting = ivSetting;
    this.slMenu = slMenu;
    this.tvChangPassword = tvChangPassword;
    this.tvLogout = tvLogout;
    this.tvPhone = tvPhone;
    this.tvRole = tvRole;
    this.tvUsername = tvUsername;
    this.tvVersion = tvVersion;
    this.viewClearCache = viewClearCache;
    this.viewLeadThroughTrain = viewLeadThroughTrain;
    this.viewPrivacyPolicy = viewPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not turned into layout
    // params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The inflater then uses
    // parent only to build layout params and returns the layout's own top view. Passing true would
    // return parent itself.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. For
    // example, if both iv_setting and tv_logout are absent, iv_setting is checked third and the
    // message names it, because the break skips every later assignment.
    missingId: {
      id = R.id.iv_circle_header;
      // findViewById searches rootView and its descendants. The result is cast to ImageView on
      // assignment, so a view with this id but of another class throws ClassCastException instead
      // of breaking out.
      ImageView ivCircleHeader = rootView.findViewById(id);
      if (ivCircleHeader == null) {
        break missingId;
      }

      id = R.id.iv_persion_window_bg;
      ImageView ivPersionWindowBg = rootView.findViewById(id);
      if (ivPersionWindowBg == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.sl_menu;
      ShadowLayout slMenu = rootView.findViewById(id);
      if (slMenu == null) {
        break missingId;
      }

      id = R.id.tv_chang_password;
      TextView tvChangPassword = rootView.findViewById(id);
      if (tvChangPassword == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_clear_cache;
      LinearLayout viewClearCache = rootView.findViewById(id);
      if (viewClearCache == null) {
        break missingId;
      }

      id = R.id.view_lead_through_train;
      LinearLayout viewLeadThroughTrain = rootView.findViewById(id);
      if (viewLeadThroughTrain == null) {
        break missingId;
      }

      id = R.id.view_privacy_policy;
      LinearLayout viewPrivacyPolicy = rootView.findViewById(id);
      if (viewPrivacyPolicy == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups returned a view. The cast still throws
      // ClassCastException if the root itself is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, ivCircleHeader, ivPersionWindowBg,
          ivSetting, slMenu, tvChangPassword, tvLogout, tvPhone, tvRole, tvUsername, tvVersion,
          viewClearCache, viewLeadThroughTrain, viewPrivacyPolicy);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers are not forced to catch it. A
    // partial binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the main_menu_item layout, whose LinearLayout root holds an icon, a ShadowLayout, a count
 * text, a dot view and a title. inflate builds the tree and bind looks up the five views in
 * declaration order. bind returns a binding with every field non-null, or throws
 * NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lihang.ShadowLayout;

public final class MainMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This is the com.lihang ShadowLayout, not the com.gartevik.ashadow one in FragmentMineBinding.
   * The two are unrelated types, and the sl_icon view must be this one.
   */
  @NonNull
  public final ShadowLayout slIcon;

  @NonNull
  public final TextView tvCount;

  /**
   * The field is declared as plain View, so any class with the tv_dot id is accepted. Only a
   * missing view makes bind fail here.
   */
  @NonNull
  public final View tvDot;

  @NonNull
  public final TextView tvTitle;

  private MainMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ShadowLayout slIcon, @NonNull TextView tvCount, @NonNull View tvDot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.slIcon = slIcon;
    this.tvCount = tvCount;
    this.tvDot = tvDot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached, so the return value is
    // the layout's own root. When attachToParent is true, addView requires a non-null parent.
    View root = inflater.inflate(R.layout.main_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Suppose sl_icon and tv_title are both absent. The lookup stops at sl_icon, the second check,
    // so id holds R.id.sl_icon when the message is built.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.sl_icon;
      // A view with this id of any class other than com.lihang.ShadowLayout or a subclass throws
      // ClassCastException on assignment, before the null check.
      ShadowLayout slIcon = rootView.findViewById(id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      View tvDot = rootView.findViewById(id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The cast still requires the root passed to bind to
      // be a LinearLayout.
      return new MainMenuItemBinding((LinearLayout) rootView, ivIcon, slIcon, tvCount, tvDot,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the fragment_h5 layout, so callers skip repeated
 * lookups. Either inflate overload inflates the layout and hands the root to bind. bind looks up
 * each of the nine required child views by id and builds an instance through the private
 * constructor only when all of them are found. The root must be a LinearLayout, and every field is
 * final once construction finishes.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class FragmentH5Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding result to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final ImageView ivTitleBarBack;

  @NonNull
  public final ImageView ivTitleBarClose;

  @NonNull
  public final ImageView ivTitleBarMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final FrameLayout statusView;

  @NonNull
  public final TextView tvTitleBarTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentH5Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull FrameLayout flWebView, @NonNull ImageView ivTitleBarBack,
      @NonNull ImageView ivTitleBarClose, @NonNull ImageView ivTitleBarMore,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlTitleBar,
      @NonNull FrameLayout statusView, @NonNull TextView tvTitleBarTitle) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.flWebView = flWebView;
    this.ivTitleBarBack = ivTitleBarBack;
    this.ivTitleBarClose = ivTitleBarClose;
    this.ivTitleBarMore = ivTitleBarMore;
    this.progressBar = progressBar;
    this.rlTitleBar = rlTitleBar;
    this.statusView = statusView;
    this.tvTitleBarTitle = tvTitleBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params derived from a parent, so layout_*
    // attributes on the root element of fragment_h5 are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so bind receives
    // the layout's own root rather than parent, while parent, if given, still supplies the layout
    // params. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the earliest is
      // reported, e.g. fl_video before flWebView.
      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.flWebView;
      FrameLayout flWebView = rootView.findViewById(id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.ivTitleBarBack;
      ImageView ivTitleBarBack = rootView.findViewById(id);
      if (ivTitleBarBack == null) {
        break missingId;
      }

      id = R.id.ivTitleBarClose;
      ImageView ivTitleBarClose = rootView.findViewById(id);
      if (ivTitleBarClose == null) {
        break missingId;
      }

      id = R.id.ivTitleBarMore;
      ImageView ivTitleBarMore = rootView.findViewById(id);
      if (ivTitleBarMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.statusView;
      FrameLayout statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvTitleBarTitle;
      TextView tvTitleBarTitle = rootView.findViewById(id);
      if (tvTitleBarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, because only the child
      // ids get the named-message check.
      return new FragmentH5Binding((LinearLayout) rootView, flVideo, flWebView, ivTitleBarBack,
          ivTitleBarClose, ivTitleBarMore, progressBar, rlTitleBar, statusView, tvTitleBarTitle);
    }
    // Reached only through a break. getResourceName gives the package-qualified name, so a missing
    // statusView yields a message ending in id/statusView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

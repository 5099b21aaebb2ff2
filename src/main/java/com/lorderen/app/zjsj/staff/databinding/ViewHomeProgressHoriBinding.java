/*
 * Binds the view_home_progress_hori layout: a LinearLayout root, two TextViews (tv_count,
 * tv_title) and two ImageViews (tv_progress, tv_progress_parent). inflate builds the layout and
 * passes it to bind. bind looks up the four ids in the order tv_count, tv_progress,
 * tv_progress_parent, tv_title, and throws a NullPointerException naming the first one missing. A
 * returned binding therefore has all four fields non-null and keeps no other state.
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

public final class ViewHomeProgressHoriBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  /**
   * tvProgress and tvProgressParent are ImageView fields, so callers get ImageView methods here,
   * not TextView ones. bind's assignment throws ClassCastException if the layout gives these ids
   * another view class.
   */
  @NonNull
  public final ImageView tvProgress;

  @NonNull
  public final ImageView tvProgressParent;

  @NonNull
  public final TextView tvTitle;

  private ViewHomeProgressHoriBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull ImageView tvProgress, @NonNull ImageView tvProgressParent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvProgress = tvProgress;
    this.tvProgressParent = tvProgressParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeProgressHoriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeProgressHoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_progress_hori, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeProgressHoriBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if tv_count and tv_progress are found but tv_progress_parent is not, id holds
    // R.id.tv_progress_parent at the break. tv_title is then never looked up, and the message
    // names tv_progress_parent.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      ImageView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_parent;
      ImageView tvProgressParent = rootView.findViewById(id);
      if (tvProgressParent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. The two ImageViews share a type, so swapping
      // them would compile but bind each view to the other's field.
      return new ViewHomeProgressHoriBinding((LinearLayout) rootView, tvCount, tvProgress,
          tvProgressParent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the title_bar layout: a LinearLayout root holding a TitleBar widget from the com.hjq.bar
 * library and a TextView. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up titleBar, then tvTitleBarTitle, and throws a NullPointerException naming the first
 * missing id, so both public fields are set whenever an instance exists.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.hjq.bar.TitleBar;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as the library's TitleBar class, so the assignment in bind throws
   * ClassCastException if the view with this id is of a different class.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitleBarTitle;

  private TitleBarBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView tvTitleBarTitle) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvTitleBarTitle = tvTitleBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If titleBar is missing, the break runs with id still R.id.titleBar, and tvTitleBarTitle is
    // never looked up.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitleBarTitle;
      TextView tvTitleBarTitle = rootView.findViewById(id);
      if (tvTitleBarTitle == null) {
        break missingId;
      }

      return new TitleBarBinding((LinearLayout) rootView, titleBar, tvTitleBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the activity_h5 layout, whose root LinearLayout also serves as layoutRoot and
 * contains a FrameLayout named webviewFL. Only webviewFL is looked up, and bind throws an
 * exception naming it when it is absent.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final FrameLayout webviewFL;

  private ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull FrameLayout webviewFL) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.webviewFL = webviewFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent adds the root to parent afterwards.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutRoot is the root itself, so no lookup can fail for it and it always equals
      // getRoot().
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.webviewFL;
      FrameLayout webviewFL = rootView.findViewById(id);
      if (webviewFL == null) {
        break missingId;
      }

      return new ActivityH5Binding((LinearLayout) rootView, layoutRoot, webviewFL);
    }
    // Only a missing webviewFL reaches here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the multi_empty layout, whose root is a LinearLayout; no child views are bound, so the
 * binding carries only the root. inflate builds the layout and passes it to bind, which rejects
 * null and casts the view.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class MultiEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MultiEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiEmptyBinding bind(@NonNull View rootView) {
    // This null check is the only validation, because there are no child ids to look up. A
    // non-null root that is not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MultiEmptyBinding((LinearLayout) rootView);
  }
}

/*
 * Binds the item_app_test layout, a LinearLayout root with one Button. inflate builds the tree and
 * bind finds the button by id. bind returns a binding holding the root and the button, or throws
 * NullPointerException naming btnTestItem when the button is absent.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class ItemAppTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTestItem;

  private ItemAppTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnTestItem) {
    this.rootView = rootView;
    this.btnTestItem = btnTestItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent but not attached to it, so its root gets layout params
    // from parent. It is added with addView only when attachToParent is true, and a null parent
    // then throws.
    View root = inflater.inflate(R.layout.item_app_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only one view is checked, so any failure reports R.id.btnTestItem.
    missingId: {
      id = R.id.btnTestItem;
      Button btnTestItem = rootView.findViewById(id);
      if (btnTestItem == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAppTestBinding((LinearLayout) rootView, btnTestItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

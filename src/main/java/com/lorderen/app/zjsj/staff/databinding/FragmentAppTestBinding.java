/*
 * Binds the fragment's layout: a LinearLayout root with a RecyclerView and a LinearLayout named
 * statePageView. The inflate overloads inflate R.layout.fragment_app_test, attach it only when
 * attachToParent is true, and hand the root to bind. bind returns the object or throws, naming the
 * first of the two ids it cannot find.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class FragmentAppTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTest;

  @NonNull
  public final LinearLayout statePageView;

  private FragmentAppTestBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTest,
      @NonNull LinearLayout statePageView) {
    this.rootView = rootView;
    this.rvTest = rvTest;
    this.statePageView = statePageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The container is passed only so the root gets matching LayoutParams; with attachToParent
    // false the caller decides when the view is added.
    View root = inflater.inflate(R.layout.fragment_app_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppTestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.rvTest;
      RecyclerView rvTest = rootView.findViewById(id);
      if (rvTest == null) {
        break missingId;
      }

      id = R.id.statePageView;
      LinearLayout statePageView = rootView.findViewById(id);
      if (statePageView == null) {
        break missingId;
      }

      // rvTest is checked before statePageView, so when both are absent the error names rvTest;
      // the root must be a LinearLayout, or the cast fails.
      return new FragmentAppTestBinding((LinearLayout) rootView, rvTest, statePageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_workbench layout: a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout. inflate builds the tree and passes it to bind. bind looks up rv_menus and
 * then srl_menus, and throws NullPointerException naming the first one it cannot find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentWorkbenchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMenus;

  @NonNull
  public final SmartRefreshLayout srlMenus;

  private FragmentWorkbenchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMenus,
      @NonNull SmartRefreshLayout srlMenus) {
    this.rootView = rootView;
    this.rvMenus = rvMenus;
    this.srlMenus = srlMenus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root and not parent. Attaching
    // happens through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_workbench, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkbenchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both views are missing, id is R.id.rv_menus at the break, because that lookup runs first.
    missingId: {
      id = R.id.rv_menus;
      RecyclerView rvMenus = rootView.findViewById(id);
      if (rvMenus == null) {
        break missingId;
      }

      id = R.id.srl_menus;
      SmartRefreshLayout srlMenus = rootView.findViewById(id);
      if (srlMenus == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentWorkbenchBinding((LinearLayout) rootView, rvMenus, srlMenus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

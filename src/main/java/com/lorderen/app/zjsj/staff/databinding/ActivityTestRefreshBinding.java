/*
 * Binds a refresh-testing layout: a LinearLayout root with an included title bar, a RecyclerView,
 * a SmartRefreshLayout and a LinearLayout named statePageView. The inflate overloads inflate
 * R.layout.activity_test_refresh, attach it only on request, and defer to bind. bind resolves the
 * title bar into its own binding first, then the three other views in a fixed order. It throws
 * with the name of the first id that is absent, so no partly filled object is ever returned.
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

public final class ActivityTestRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found under R.id.statePageView and typed LinearLayout; a view of another class at that id
   * makes bind throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout statePageView;

  private ActivityTestRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout statePageView) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.statePageView = statePageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestRefreshBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Converted to a nested binding before the recycler is searched, so callers reach title-bar
      // views through includeTitleBar.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The refresh layout is looked up separately from the recycler; a missing refreshLayout is
      // reported even if the recycler was found.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statePageView;
      LinearLayout statePageView = rootView.findViewById(id);
      if (statePageView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout for the cast
      // to pass.
      return new ActivityTestRefreshBinding((LinearLayout) rootView, binding_includeTitleBar,
          recycler, refreshLayout, statePageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout used for calling JavaScript: a LinearLayout root with an included title bar, a
 * RecyclerView and a BSWebView. Inflation goes through R.layout.activity_test_call_javascript with
 * optional attachment, then bind. bind checks the title bar first and wraps it in its own
 * TitleBarBinding. It then looks up the list and the web view, and throws, naming the first id it
 * cannot find.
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
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;

public final class ActivityTestCallJavascriptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final RecyclerView rvTest;

  /**
   * Typed BSWebView, so the view at R.id.webview must be that class, or the lookup's assignment
   * throws a ClassCastException.
   */
  @NonNull
  public final BSWebView webview;

  private ActivityTestCallJavascriptBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull RecyclerView rvTest,
      @NonNull BSWebView webview) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.rvTest = rvTest;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestCallJavascriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestCallJavascriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_call_javascript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestCallJavascriptBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The included view is wrapped at once, so the stored field is a binding; a missing include
      // root is reported before rvTest or webview are searched.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.rvTest;
      RecyclerView rvTest = rootView.findViewById(id);
      if (rvTest == null) {
        break missingId;
      }

      id = R.id.webview;
      BSWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one; the nested
      // title-bar binding is passed in place of the raw view.
      return new ActivityTestCallJavascriptBinding((LinearLayout) rootView, binding_includeTitleBar,
          rvTest, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

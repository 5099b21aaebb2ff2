/*
 * View binding for the activity_app_test layout, holding a title bar include, a MagicIndicator and
 * a ViewPager2. An instance comes from inflate, which inflates the layout and then binds it, or
 * from bind on an existing view, which looks up every required child and fails on the first one
 * missing.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorderen.app.zjsj.staff.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityAppTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Private, so instances come only from bind, which has already checked each view.
   */
  private ActivityAppTestBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.magicIndicator = magicIndicator;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added afterwards, so the root takes layout
    // params from parent when one is given but is added to it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The include is found as a plain View and then wrapped by TitleBarBinding.bind.
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = rootView.findViewById(id);
      if (vp2 == null) {
        break missingId;
      }

      return new ActivityAppTestBinding((LinearLayout) rootView, binding_includeTitleBar,
          magicIndicator, vp2);
    }
    // Reached only by break, with id holding the first missing view's ID; for example, if
    // magic_indicator is absent, the error names that resource and vp2 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the splash layout, a RelativeLayout root with one BLButton. The inflate overloads inflate
 * R.layout.activity_splash, attach it to a parent only when asked, and pass the root to bind. bind
 * returns the object or throws, naming btnJump's id.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.noober.background.view.BLButton;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed BLButton, so the view at R.id.btnJump must be that class, or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final BLButton btnJump;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull BLButton btnJump) {
    this.rootView = rootView;
    this.btnJump = btnJump;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's LayoutParams; a true attachToParent with a null parent
    // reaches addView on null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnJump;
      BLButton btnJump = rootView.findViewById(id);
      if (btnJump == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, btnJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

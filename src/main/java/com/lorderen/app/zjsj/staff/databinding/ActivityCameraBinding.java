/*
 * View binding for the activity_camera layout, holding the CameraPreview surface, the flash, use
 * and cancel buttons, the date, time, line and location texts, a location icon and a watermark
 * container. inflate inflates the layout and binds it; bind checks the ten required children in a
 * fixed order and stops at the first missing one.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.ui.camera.CameraPreview;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCameraFlash;

  @NonNull
  public final ImageView btnCameraUse;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final CameraPreview surfaceview;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RelativeLayout viewWatermark;

  /**
   * Only bind calls this, after every argument has been found, so every field is non-null.
   */
  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCameraFlash, @NonNull ImageView btnCameraUse,
      @NonNull TextView btnCancel, @NonNull ImageView ivLocation,
      @NonNull CameraPreview surfaceview, @NonNull TextView tvDate, @NonNull TextView tvLine,
      @NonNull TextView tvLocation, @NonNull TextView tvTime,
      @NonNull RelativeLayout viewWatermark) {
    this.rootView = rootView;
    this.btnCameraFlash = btnCameraFlash;
    this.btnCameraUse = btnCameraUse;
    this.btnCancel = btnCancel;
    this.ivLocation = ivLocation;
    this.surfaceview = surfaceview;
    this.tvDate = tvDate;
    this.tvLine = tvLine;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
    this.viewWatermark = viewWatermark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before the search, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.btn_camera_flash;
      ImageView btnCameraFlash = rootView.findViewById(id);
      if (btnCameraFlash == null) {
        break missingId;
      }

      id = R.id.btn_camera_use;
      ImageView btnCameraUse = rootView.findViewById(id);
      if (btnCameraUse == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.surfaceview;
      // findViewById returns the type of the variable, so a view with this ID that is not a
      // CameraPreview throws ClassCastException rather than the missing-view error.
      CameraPreview surfaceview = rootView.findViewById(id);
      if (surfaceview == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_watermark;
      RelativeLayout viewWatermark = rootView.findViewById(id);
      if (viewWatermark == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so bind also fails on a root of any other type.
      return new ActivityCameraBinding((RelativeLayout) rootView, btnCameraFlash, btnCameraUse,
          btnCancel, ivLocation, surfaceview, tvDate, tvLine, tvLocation, tvTime, viewWatermark);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; for
    // example, a missing btn_cancel is reported by that name after both buttons before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

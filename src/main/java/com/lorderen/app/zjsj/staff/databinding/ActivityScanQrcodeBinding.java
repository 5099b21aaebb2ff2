/*
 * Binds the QR-scan layout: a RelativeLayout root holding two ImageViews, a ZXingView and an
 * included title bar. The title bar is stored as its own TitleBarBinding rather than as a raw
 * view. Inflation goes through R.layout.activity_scan_qrcode with optional attachment and then to
 * bind. bind looks up the four ids in order, wraps the included view as soon as it is found, and
 * throws, naming the first absent id, if any lookup fails.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorderen.app.zjsj.staff.R;

public final class ActivityScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chooseFile;

  /**
   * Holds a nested binding, so the title bar's own views are reached through this field instead of
   * searching this layout's root for them.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView openLight;

  @NonNull
  public final ZXingView zxingview;

  private ActivityScanQrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chooseFile, @NonNull TitleBarBinding includeTitleBar,
      @NonNull ImageView openLight, @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.chooseFile = chooseFile;
    this.includeTitleBar = includeTitleBar;
    this.openLight = openLight;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.chooseFile;
      ImageView chooseFile = rootView.findViewById(id);
      if (chooseFile == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      // Looked up as a plain View because only the included layout's root is needed here; its
      // children are resolved by TitleBarBinding.bind on the next line.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found and before openLight is
      // searched, so the title bar is handled in layout order.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.openLight;
      ImageView openLight = rootView.findViewById(id);
      if (openLight == null) {
        break missingId;
      }

      id = R.id.zxingview;
      ZXingView zxingview = rootView.findViewById(id);
      if (zxingview == null) {
        break missingId;
      }

      // Only reached once all four views were found; the root must be a RelativeLayout, or the
      // cast throws.
      return new ActivityScanQrcodeBinding((RelativeLayout) rootView, chooseFile,
          binding_includeTitleBar, openLight, zxingview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

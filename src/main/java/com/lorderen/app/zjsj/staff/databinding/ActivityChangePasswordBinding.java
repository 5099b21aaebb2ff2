/*
 * View binding for the activity_change_password layout: old, new and confirm password EditTexts,
 * each with a ToggleButton and a label TextView, a container row for the old password, a commit
 * BLButton and an included title bar. inflate inflates the layout and binds it, and bind looks up
 * all twelve children in alphabetical field order, stopping at the first one that is absent.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.noober.background.view.BLButton;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLButton btnCommit;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etPasswordNew;

  @NonNull
  public final EditText etPasswordOld;

  /**
   * Binding for the included title bar, not the include view itself; its views are reached through
   * this object.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ToggleButton ivPasswordConfirm;

  @NonNull
  public final ToggleButton ivPasswordNew;

  @NonNull
  public final ToggleButton ivPasswordOld;

  /**
   * The old-password row is exposed as its own view, apart from its EditText, ToggleButton and
   * label.
   */
  @NonNull
  public final LinearLayout llPasswordOld;

  @NonNull
  public final TextView tvPasswordConfirm;

  @NonNull
  public final TextView tvPasswordNew;

  @NonNull
  public final TextView tvPasswordOld;

  /**
   * Private; the only caller is bind, once all twelve views and the title bar binding exist.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull BLButton btnCommit, @NonNull EditText etPasswordConfirm,
      @NonNull EditText etPasswordNew, @NonNull EditText etPasswordOld,
      @NonNull TitleBarBinding includeTitleBar, @NonNull ToggleButton ivPasswordConfirm,
      @NonNull ToggleButton ivPasswordNew, @NonNull ToggleButton ivPasswordOld,
      @NonNull LinearLayout llPasswordOld, @NonNull TextView tvPasswordConfirm,
      @NonNull TextView tvPasswordNew, @NonNull TextView tvPasswordOld) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPasswordNew = etPasswordNew;
    this.etPasswordOld = etPasswordOld;
    this.includeTitleBar = includeTitleBar;
    this.ivPasswordConfirm = ivPasswordConfirm;
    this.ivPasswordNew = ivPasswordNew;
    this.ivPasswordOld = ivPasswordOld;
    this.llPasswordOld = llPasswordOld;
    this.tvPasswordConfirm = tvPasswordConfirm;
    this.tvPasswordNew = tvPasswordNew;
    this.tvPasswordOld = tvPasswordOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup break out to the single throw below, with id
    // already set to the missing view.
    missingId: {
      id = R.id.btn_commit;
      BLButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = rootView.findViewById(id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_password_new;
      EditText etPasswordNew = rootView.findViewById(id);
      if (etPasswordNew == null) {
        break missingId;
      }

      id = R.id.et_password_old;
      EditText etPasswordOld = rootView.findViewById(id);
      if (etPasswordOld == null) {
        break missingId;
      }

      // The include is checked for presence before TitleBarBinding.bind wraps it; if it is
      // missing, the ToggleButtons, the row and the labels after it are never searched.
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.iv_password_confirm;
      // The show-password toggles are ToggleButtons, so a view of another type under this ID fails
      // here with ClassCastException.
      ToggleButton ivPasswordConfirm = rootView.findViewById(id);
      if (ivPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.iv_password_new;
      ToggleButton ivPasswordNew = rootView.findViewById(id);
      if (ivPasswordNew == null) {
        break missingId;
      }

      id = R.id.iv_password_old;
      ToggleButton ivPasswordOld = rootView.findViewById(id);
      if (ivPasswordOld == null) {
        break missingId;
      }

      id = R.id.ll_password_old;
      LinearLayout llPasswordOld = rootView.findViewById(id);
      if (llPasswordOld == null) {
        break missingId;
      }

      id = R.id.tv_password_confirm;
      TextView tvPasswordConfirm = rootView.findViewById(id);
      if (tvPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tv_password_new;
      TextView tvPasswordNew = rootView.findViewById(id);
      if (tvPasswordNew == null) {
        break missingId;
      }

      id = R.id.tv_password_old;
      TextView tvPasswordOld = rootView.findViewById(id);
      if (tvPasswordOld == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded; the root must be a LinearLayout for the cast
      // to pass.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, btnCommit,
          etPasswordConfirm, etPasswordNew, etPasswordOld, binding_includeTitleBar,
          ivPasswordConfirm, ivPasswordNew, ivPasswordOld, llPasswordOld, tvPasswordConfirm,
          tvPasswordNew, tvPasswordOld);
    }
    // Example: if only tv_password_new is absent, every earlier lookup passes, id holds
    // R.id.tv_password_new, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

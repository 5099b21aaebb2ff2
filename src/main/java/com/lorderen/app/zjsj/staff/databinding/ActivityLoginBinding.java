/*
 * Collects the login layout's root LinearLayout and its 26 child views into one object whose
 * fields never change after it is built, so callers reach each widget through a typed field
 * instead of repeated lookups. Both inflate overloads inflate R.layout.activity_login, attach it
 * to a parent only on request, and then hand the root to bind. bind looks up every id under that
 * root in a fixed order. It either builds the object through the private constructor or throws,
 * naming the first id it could not find. An instance therefore exists only when every view was
 * present.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.noober.background.view.BLTextView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed LinearLayout because bind casts the
   * layout root to that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view found in bind under the matching R.id; for example, btnLogin
   * is the view at R.id.btn_login. All are set once and are non-null for any instance that bind
   * returns.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etSecurity;

  @NonNull
  public final ImageView ivAccountLabel;

  @NonNull
  public final ImageView ivAccountLine;

  @NonNull
  public final ImageView ivDdLogin;

  @NonNull
  public final ImageView ivLoginPwd;

  @NonNull
  public final ImageView ivLoginSms;

  @NonNull
  public final ImageView ivPhoneLabel;

  @NonNull
  public final ImageView ivPhoneLine;

  @NonNull
  public final ImageView ivPwdLabel;

  @NonNull
  public final ImageView ivPwdLine;

  @NonNull
  public final ImageView ivSecurityLabel;

  @NonNull
  public final ImageView ivSecurityLine;

  @NonNull
  public final LinearLayout llLoginPwd;

  @NonNull
  public final LinearLayout llLoginSms;

  @NonNull
  public final RelativeLayout tabLoginPwd;

  @NonNull
  public final RelativeLayout tabLoginSms;

  @NonNull
  public final ToggleButton tbPassword;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Typed BLTextView rather than TextView. The view at R.id.tv_get_code must be that class, or the
   * assignment from findViewById in bind fails with a ClassCastException.
   */
  @NonNull
  public final BLTextView tvGetCode;

  @NonNull
  public final TextView tvLoginPwd;

  @NonNull
  public final TextView tvLoginSms;

  /**
   * Private, so bind is the only way in, and it calls this only after every argument has been
   * checked for null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox check, @NonNull EditText etAccount, @NonNull EditText etPhone,
      @NonNull EditText etPwd, @NonNull EditText etSecurity, @NonNull ImageView ivAccountLabel,
      @NonNull ImageView ivAccountLine, @NonNull ImageView ivDdLogin, @NonNull ImageView ivLoginPwd,
      @NonNull ImageView ivLoginSms, @NonNull ImageView ivPhoneLabel, @NonNull ImageView ivPhoneLine,
      @NonNull ImageView ivPwdLabel, @NonNull ImageView ivPwdLine, @NonNull ImageView ivSecurityLabel,
      @NonNull ImageView ivSecurityLine, @NonNull LinearLayout llLoginPwd,
      @NonNull LinearLayout llLoginSms, @NonNull RelativeLayout tabLoginPwd,
      @NonNull RelativeLayout tabLoginSms, @NonNull ToggleButton tbPassword,
      @NonNull TextView tvAgreement, @NonNull BLTextView tvGetCode, @NonNull TextView tvLoginPwd,
      @NonNull TextView tvLoginSms) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.check = check;
    this.etAccount = etAccount;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etSecurity = etSecurity;
    this.ivAccountLabel = ivAccountLabel;
    this.ivAccountLine = ivAccountLine;
    this.ivDdLogin = ivDdLogin;
    this.ivLoginPwd = ivLoginPwd;
    this.ivLoginSms = ivLoginSms;
    this.ivPhoneLabel = ivPhoneLabel;
    this.ivPhoneLine = ivPhoneLine;
    this.ivPwdLabel = ivPwdLabel;
    this.ivPwdLine = ivPwdLine;
    this.ivSecurityLabel = ivSecurityLabel;
    this.ivSecurityLine = ivSecurityLine;
    this.llLoginPwd = llLoginPwd;
    this.llLoginSms = llLoginSms;
    this.tabLoginPwd = tabLoginPwd;
    this.tabLoginSms = tabLoginSms;
    this.tbPassword = tbPassword;
    this.tvAgreement = tvAgreement;
    this.tvGetCode = tvGetCode;
    this.tvLoginPwd = tvLoginPwd;
    this.tvLoginSms = tvLoginSms;
  }

  /**
   * Returns the same root view that bind received, so the host adds or shows this object instead
   * of inflating the layout again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from it, but
    // attaching is left to the next step. A true attachToParent therefore needs a non-null parent,
    // or addView is called on null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is given the inflated root, not the parent, so every lookup stays inside this layout
    // even when the parent holds other views.
    return bind(root);
  }

  /**
   * Expects the root of the activity_login layout, and that root must be a LinearLayout, or the
   * cast before construction throws. findViewById searches the root and all its descendants, so
   * nesting depth does not matter.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The id is stored before each lookup, so after a break it still holds the one that failed.
      // For example, if et_phone is absent, btn_login, check and et_account are found first, id
      // equals R.id.et_phone, and the message names that view.
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_security;
      EditText etSecurity = rootView.findViewById(id);
      if (etSecurity == null) {
        break missingId;
      }

      id = R.id.iv_account_label;
      ImageView ivAccountLabel = rootView.findViewById(id);
      if (ivAccountLabel == null) {
        break missingId;
      }

      id = R.id.iv_account_line;
      ImageView ivAccountLine = rootView.findViewById(id);
      if (ivAccountLine == null) {
        break missingId;
      }

      id = R.id.iv_dd_login;
      ImageView ivDdLogin = rootView.findViewById(id);
      if (ivDdLogin == null) {
        break missingId;
      }

      id = R.id.iv_login_pwd;
      ImageView ivLoginPwd = rootView.findViewById(id);
      if (ivLoginPwd == null) {
        break missingId;
      }

      id = R.id.iv_login_sms;
      ImageView ivLoginSms = rootView.findViewById(id);
      if (ivLoginSms == null) {
        break missingId;
      }

      id = R.id.iv_phone_label;
      ImageView ivPhoneLabel = rootView.findViewById(id);
      if (ivPhoneLabel == null) {
        break missingId;
      }

      id = R.id.iv_phone_line;
      ImageView ivPhoneLine = rootView.findViewById(id);
      if (ivPhoneLine == null) {
        break missingId;
      }

      id = R.id.iv_pwd_label;
      ImageView ivPwdLabel = rootView.findViewById(id);
      if (ivPwdLabel == null) {
        break missingId;
      }

      id = R.id.iv_pwd_line;
      ImageView ivPwdLine = rootView.findViewById(id);
      if (ivPwdLine == null) {
        break missingId;
      }

      id = R.id.iv_security_label;
      ImageView ivSecurityLabel = rootView.findViewById(id);
      if (ivSecurityLabel == null) {
        break missingId;
      }

      id = R.id.iv_security_line;
      ImageView ivSecurityLine = rootView.findViewById(id);
      if (ivSecurityLine == null) {
        break missingId;
      }

      id = R.id.ll_login_pwd;
      LinearLayout llLoginPwd = rootView.findViewById(id);
      if (llLoginPwd == null) {
        break missingId;
      }

      id = R.id.ll_login_sms;
      LinearLayout llLoginSms = rootView.findViewById(id);
      if (llLoginSms == null) {
        break missingId;
      }

      id = R.id.tab_login_pwd;
      RelativeLayout tabLoginPwd = rootView.findViewById(id);
      if (tabLoginPwd == null) {
        break missingId;
      }

      id = R.id.tab_login_sms;
      RelativeLayout tabLoginSms = rootView.findViewById(id);
      if (tabLoginSms == null) {
        break missingId;
      }

      id = R.id.tb_password;
      ToggleButton tbPassword = rootView.findViewById(id);
      if (tbPassword == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      BLTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login_pwd;
      TextView tvLoginPwd = rootView.findViewById(id);
      if (tvLoginPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_sms;
      TextView tvLoginSms = rootView.findViewById(id);
      if (tvLoginSms == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, which is what lets the constructor
      // take every argument as @NonNull.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, check, etAccount, etPhone,
          etPwd, etSecurity, ivAccountLabel, ivAccountLine, ivDdLogin, ivLoginPwd, ivLoginSms,
          ivPhoneLabel, ivPhoneLine, ivPwdLabel, ivPwdLine, ivSecurityLabel, ivSecurityLine,
          llLoginPwd, llLoginSms, tabLoginPwd, tabLoginSms, tbPassword, tvAgreement, tvGetCode,
          tvLoginPwd, tvLoginSms);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error is
    // readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller can never hold a binding with some fields
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the main_msg_item layout to typed final fields, so callers reach them without
 * repeated lookups. An instance comes only from bind, either directly or through one of the two
 * inflate overloads. inflate builds the layout and passes its root to bind. bind looks up
 * twenty-four child ids under that root and hands the views to the private constructor. If any id
 * is absent, bind throws a NullPointerException naming that resource rather than returning a
 * partly filled object, so every public field is non-null once an instance exists.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class MainMsgItemBinding implements ViewBinding {
  /**
   * The root of the bound layout, typed as FrameLayout because bind casts to that class; it is
   * private and is read only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from a lookup in bind that was already
   * checked against null.
   */
  @NonNull
  public final TextView itemMsgDateTv;

  @NonNull
  public final View itemMsgReadView;

  @NonNull
  public final TextView itemMsgTitleTv;

  @NonNull
  public final LinearLayout msgItemContentLL;

  @NonNull
  public final LinearLayout msgItemContentLLClick;

  @NonNull
  public final TextView msgItemContentTv;

  @NonNull
  public final TextView msgItemContentTvN;

  @NonNull
  public final LinearLayout msgItemRoomLL;

  @NonNull
  public final TextView msgItemRoomTv;

  @NonNull
  public final LinearLayout msgRefusalCauseLL;

  @NonNull
  public final TextView msgRefusalCauseTv;

  @NonNull
  public final LinearLayout msgReminderReasonLL;

  @NonNull
  public final TextView msgReminderReasonTv;

  @NonNull
  public final LinearLayout msgSpeedLL;

  @NonNull
  public final TextView msgSpeedTv;

  @NonNull
  public final LinearLayout msgSuspendReasonLL;

  @NonNull
  public final TextView msgSuspendReasonTv;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tvContentLabel;

  @NonNull
  public final TextView tvRefusalReasonLabel;

  @NonNull
  public final TextView tvReminderReasonLabel;

  @NonNull
  public final TextView tvRoomLabel;

  @NonNull
  public final TextView tvSpeedLabel;

  @NonNull
  public final TextView tvSuspendReasonLabel;

  /**
   * The constructor is private, so every instance passes through bind's null checks. Many
   * parameters share the types TextView or LinearLayout. When a field is added, it must go into
   * this list and into the call at the end of bind in the same position, because two swapped
   * arguments of one type would compile and silently bind each view to the other's field.
   */
  private MainMsgItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itemMsgDateTv,
      @NonNull View itemMsgReadView, @NonNull TextView itemMsgTitleTv,
      @NonNull LinearLayout msgItemContentLL, @NonNull LinearLayout msgItemContentLLClick,
      @NonNull TextView msgItemContentTv, @NonNull TextView msgItemContentTvN,
      @NonNull LinearLayout msgItemRoomLL, @NonNull TextView msgItemRoomTv,
      @NonNull LinearLayout msgRefusalCauseLL, @NonNull TextView msgRefusalCauseTv,
      @NonNull LinearLayout msgReminderReasonLL, @NonNull TextView msgReminderReasonTv,
      @NonNull LinearLayout msgSpeedLL, @NonNull TextView msgSpeedTv,
      @NonNull LinearLayout msgSuspendReasonLL, @NonNull TextView msgSuspendReasonTv,
      @NonNull View shadowView, @NonNull TextView tvContentLabel,
      @NonNull TextView tvRefusalReasonLabel, @NonNull TextView tvReminderReasonLabel,
      @NonNull TextView tvRoomLabel, @NonNull TextView tvSpeedLabel,
      @NonNull TextView tvSuspendReasonLabel) {
    this.rootView = rootView;
    this.itemMsgDateTv = itemMsgDateTv;
    this.itemMsgReadView = itemMsgReadView;
    this.itemMsgTitleTv = itemMsgTitleTv;
    this.msgItemContentLL = msgItemContentLL;
    this.msgItemContentLLClick = msgItemContentLLClick;
    this.msgItemContentTv = msgItemContentTv;
    this.msgItemContentTvN = msgItemContentTvN;
    this.msgItemRoomLL = msgItemRoomLL;
    this.msgItemRoomTv = msgItemRoomTv;
    this.msgRefusalCauseLL = msgRefusalCauseLL;
    this.msgRefusalCauseTv = msgRefusalCauseTv;
    this.msgReminderReasonLL = msgReminderReasonLL;
    this.msgReminderReasonTv = msgReminderReasonTv;
    this.msgSpeedLL = msgSpeedLL;
    this.msgSpeedTv = msgSpeedTv;
    this.msgSuspendReasonLL = msgSuspendReasonLL;
    this.msgSuspendReasonTv = msgSuspendReasonTv;
    this.shadowView = shadowView;
    this.tvContentLabel = tvContentLabel;
    this.tvRefusalReasonLabel = tvRefusalReasonLabel;
    this.tvReminderReasonLabel = tvReminderReasonLabel;
    this.tvRoomLabel = tvRoomLabel;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvSuspendReasonLabel = tvSuspendReasonLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because an attaching inflate returns the parent instead of
    // the layout root that bind needs; passing parent still gives the root LayoutParams suited to
    // that parent.
    View root = inflater.inflate(R.layout.main_msg_item, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    // The root is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMsgItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets one shared throw serve every lookup: a failed check breaks out and
    // skips the return, while id still holds the id just tried. For example, if itemMsgDateTv is
    // found but itemMsgReadView is not, id equals R.id.itemMsgReadView at the break, the later ids
    // are never looked up, and the error names itemMsgReadView.
    missingId: {
      id = R.id.itemMsgDateTv;
      // findViewById searches rootView and its descendants and returns the first match. Assigning
      // the result to a TextView local throws ClassCastException if the view with this id is of
      // another class.
      TextView itemMsgDateTv = rootView.findViewById(id);
      if (itemMsgDateTv == null) {
        break missingId;
      }

      id = R.id.itemMsgReadView;
      View itemMsgReadView = rootView.findViewById(id);
      if (itemMsgReadView == null) {
        break missingId;
      }

      id = R.id.itemMsgTitleTv;
      TextView itemMsgTitleTv = rootView.findViewById(id);
      if (itemMsgTitleTv == null) {
        break missingId;
      }

      id = R.id.msgItemContentLL;
      LinearLayout msgItemContentLL = rootView.findViewById(id);
      if (msgItemContentLL == null) {
        break missingId;
      }

      id = R.id.msgItemContentLLClick;
      LinearLayout msgItemContentLLClick = rootView.findViewById(id);
      if (msgItemContentLLClick == null) {
        break missingId;
      }

      id = R.id.msgItemContentTv;
      TextView msgItemContentTv = rootView.findViewById(id);
      if (msgItemContentTv == null) {
        break missingId;
      }

      id = R.id.msgItemContentTvN;
      TextView msgItemContentTvN = rootView.findViewById(id);
      if (msgItemContentTvN == null) {
        break missingId;
      }

      id = R.id.msgItemRoomLL;
      LinearLayout msgItemRoomLL = rootView.findViewById(id);
      if (msgItemRoomLL == null) {
        break missingId;
      }

      id = R.id.msgItemRoomTv;
      TextView msgItemRoomTv = rootView.findViewById(id);
      if (msgItemRoomTv == null) {
        break missingId;
      }

      id = R.id.msgRefusalCauseLL;
      LinearLayout msgRefusalCauseLL = rootView.findViewById(id);
      if (msgRefusalCauseLL == null) {
        break missingId;
      }

      id = R.id.msgRefusalCauseTv;
      TextView msgRefusalCauseTv = rootView.findViewById(id);
      if (msgRefusalCauseTv == null) {
        break missingId;
      }

      id = R.id.msgReminderReasonLL;
      LinearLayout msgReminderReasonLL = rootView.findViewById(id);
      if (msgReminderReasonLL == null) {
        break missingId;
      }

      id = R.id.msgReminderReasonTv;
      TextView msgReminderReasonTv = rootView.findViewById(id);
      if (msgReminderReasonTv == null) {
        break missingId;
      }

      id = R.id.msgSpeedLL;
      LinearLayout msgSpeedLL = rootView.findViewById(id);
      if (msgSpeedLL == null) {
        break missingId;
      }

      id = R.id.msgSpeedTv;
      TextView msgSpeedTv = rootView.findViewById(id);
      if (msgSpeedTv == null) {
        break missingId;
      }

      id = R.id.msgSuspendReasonLL;
      LinearLayout msgSuspendReasonLL = rootView.findViewById(id);
      if (msgSuspendReasonLL == null) {
        break missingId;
      }

      id = R.id.msgSuspendReasonTv;
      TextView msgSuspendReasonTv = rootView.findViewById(id);
      if (msgSuspendReasonTv == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      // From here on the ids are written with underscores, so the layout file contains
      // tv_content_label, not the field name tvContentLabel.
      id = R.id.tv_content_label;
      TextView tvContentLabel = rootView.findViewById(id);
      if (tvContentLabel == null) {
        break missingId;
      }

      id = R.id.tv_refusal_reason_label;
      TextView tvRefusalReasonLabel = rootView.findViewById(id);
      if (tvRefusalReasonLabel == null) {
        break missingId;
      }

      id = R.id.tv_reminder_reason_label;
      TextView tvReminderReasonLabel = rootView.findViewById(id);
      if (tvReminderReasonLabel == null) {
        break missingId;
      }

      id = R.id.tv_room_label;
      TextView tvRoomLabel = rootView.findViewById(id);
      if (tvRoomLabel == null) {
        break missingId;
      }

      id = R.id.tv_speed_label;
      TextView tvSpeedLabel = rootView.findViewById(id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tv_suspend_reason_label;
      TextView tvSuspendReasonLabel = rootView.findViewById(id);
      if (tvSuspendReasonLabel == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView is checked only at this
      // point, so a root of the wrong class that contains every id fails with ClassCastException
      // instead of the missing-view error.
      return new MainMsgItemBinding((FrameLayout) rootView, itemMsgDateTv, itemMsgReadView,
          itemMsgTitleTv, msgItemContentLL, msgItemContentLLClick, msgItemContentTv,
          msgItemContentTvN, msgItemRoomLL, msgItemRoomTv, msgRefusalCauseLL, msgRefusalCauseTv,
          msgReminderReasonLL, msgReminderReasonTv, msgSpeedLL, msgSpeedTv, msgSuspendReasonLL,
          msgSuspendReasonTv, shadowView, tvContentLabel, tvRefusalReasonLabel,
          tvReminderReasonLabel, tvRoomLabel, tvSpeedLabel, tvSuspendReasonLabel);
    }
    // getResourceName turns the integer id into its full name of the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that guard against a lookup
    // failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

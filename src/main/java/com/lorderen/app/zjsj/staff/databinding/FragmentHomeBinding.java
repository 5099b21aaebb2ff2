/*
 * Binds the fragment_home layout to a set of typed, final view references, so screen code reaches
 * its 42 child views without doing its own lookups. Both inflate overloads inflate that layout and
 * feed the root to bind. bind searches for each child id in turn and stops at the first miss with
 * a NullPointerException that names it. Only when every view is present does bind call the private
 * constructor, so an instance either holds all references or is never created. The root must be a
 * ConstraintLayout, and the children mix platform widgets, RecyclerViews, a refresh layout, a
 * shadow container and the app's own HomeTabView, HomeCircleView and WaveView.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.ui.home.HomeCircleView;
import com.lorderen.app.zjsj.staff.ui.home.HomeTabView;
import com.lorderen.app.zjsj.staff.ui.home.WaveView;
import com.gartevik.ashadow.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts it to ConstraintLayout, so the root element of fragment_home
   * must be one, or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivUpload;

  /**
   * Declared with the refresh library's own class, so bind fails with ClassCastException if the
   * layout puts a different view type under refreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This class only stores the three RecyclerViews and sets no adapter or layout manager on them,
   * so callers must attach both before any items appear.
   */
  @NonNull
  public final RecyclerView rvPendingTask;

  @NonNull
  public final RecyclerView rvPinzhi;

  @NonNull
  public final RecyclerView rvXunjian;

  /**
   * sl_order, sl_order2, sl_pinzhi2, sl_xunjian and sl_xunjian2 are bound as LinearLayout, and
   * only sl_overview is a ShadowLayout, so the sl prefix does not imply a type.
   */
  @NonNull
  public final LinearLayout slOrder;

  @NonNull
  public final LinearLayout slOrder2;

  @NonNull
  public final ShadowLayout slOverview;

  @NonNull
  public final LinearLayout slPinzhi2;

  @NonNull
  public final LinearLayout slXunjian;

  @NonNull
  public final LinearLayout slXunjian2;

  /**
   * Typed WaveView, not TextView, despite the tv prefix. tvChargeReceivedRate is the same, so code
   * that touches either one must use the WaveView API.
   */
  @NonNull
  public final WaveView tvChargeRate;

  @NonNull
  public final TextView tvChargeReceivableAmount;

  @NonNull
  public final WaveView tvChargeReceivedRate;

  @NonNull
  public final TextView tvChargeTargetRate;

  @NonNull
  public final TextView tvCheckInCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRoomCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewHomeTab and viewOrderStatus share the HomeTabView type, while all eight view*Finish and
   * view*Timely fields are HomeCircleView.
   */
  @NonNull
  public final HomeTabView viewHomeTab;

  @NonNull
  public final HomeCircleView viewOrderFinish;

  @NonNull
  public final HomeCircleView viewOrderPendingFinish;

  @NonNull
  public final HomeCircleView viewOrderPendingTimely;

  @NonNull
  public final HomeTabView viewOrderStatus;

  @NonNull
  public final HomeCircleView viewOrderTimely;

  @NonNull
  public final LinearLayout viewPending;

  @NonNull
  public final LinearLayout viewProject;

  @NonNull
  public final LinearLayout viewProjectCharge;

  @NonNull
  public final LinearLayout viewProjectOrder;

  @NonNull
  public final LinearLayout viewProjectUser;

  @NonNull
  public final LinearLayout viewProjectXunjian;

  /**
   * viewTab is an ImageView, whereas its three siblings viewTabPending, viewTabProject and
   * viewTabSingle are TextViews.
   */
  @NonNull
  public final ImageView viewTab;

  @NonNull
  public final TextView viewTabPending;

  @NonNull
  public final TextView viewTabProject;

  @NonNull
  public final TextView viewTabSingle;

  @NonNull
  public final LinearLayout viewUser;

  @NonNull
  public final HomeCircleView viewXunjianFinish;

  @NonNull
  public final HomeCircleView viewXunjianPendingFinish;

  @NonNull
  public final HomeCircleView viewXunjianPendingTimely;

  @NonNull
  public final HomeCircleView viewXunjianTimely;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScan,
      @NonNull ImageView ivUpload, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvPendingTask, @NonNull RecyclerView rvPinzhi,
      @NonNull RecyclerView rvXunjian, @NonNull LinearLayout slOrder,
      @NonNull LinearLayout slOrder2, @NonNull ShadowLayout slOverview,
      @NonNull LinearLayout slPinzhi2, @NonNull LinearLayout slXunjian,
      @NonNull LinearLayout slXunjian2, @NonNull WaveView tvChargeRate,
      @NonNull TextView tvChargeReceivableAmount, @NonNull WaveView tvChargeReceivedRate,
      @NonNull TextView tvChargeTargetRate, @NonNull TextView tvCheckInCount,
      @NonNull TextView tvLocation, @NonNull TextView tvRoomCount, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull HomeTabView viewHomeTab,
      @NonNull HomeCircleView viewOrderFinish, @NonNull HomeCircleView viewOrderPendingFinish,
      @NonNull HomeCircleView viewOrderPendingTimely, @NonNull HomeTabView viewOrderStatus,
      @NonNull HomeCircleView viewOrderTimely, @NonNull LinearLayout viewPending,
      @NonNull LinearLayout viewProject, @NonNull LinearLayout viewProjectCharge,
      @NonNull LinearLayout viewProjectOrder, @NonNull LinearLayout viewProjectUser,
      @NonNull LinearLayout viewProjectXunjian, @NonNull ImageView viewTab,
      @NonNull TextView viewTabPending, @NonNull TextView viewTabProject,
      @NonNull TextView viewTabSingle, @NonNull LinearLayout viewUser,
      @NonNull HomeCircleView viewXunjianFinish,
      @NonNull HomeCircleView viewXunjianPendingFinish,
      @NonNull HomeCircleView viewXunjianPendingTimely,
      @NonNull HomeCircleView viewXunjianTimely) {
    this.rootView = rootView;
    this.ivScan = ivScan;
    this.ivUpload = ivUpload;
    this.refreshLayout = refreshLayout;
    this.rvPendingTask = rvPendingTask;
    this.rvPinzhi = rvPinzhi;
    this.rvXunjian = rvXunjian;
    this.slOrder = slOrder;
    this.slOrder2 = slOrder2;
    this.slOverview = slOverview;
    this.slPinzhi2 = slPinzhi2;
    this.slXunjian = slXunjian;
    this.slXunjian2 = slXunjian2;
    this.tvChargeRate = tvChargeRate;
    this.tvChargeReceivableAmount = tvChargeReceivableAmount;
    this.tvChargeReceivedRate = tvChargeReceivedRate;
    this.tvChargeTargetRate = tvChargeTargetRate;
    this.tvCheckInCount = tvCheckInCount;
    this.tvLocation = tvLocation;
    this.tvRoomCount = tvRoomCount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewHomeTab = viewHomeTab;
    this.viewOrderFinish = viewOrderFinish;
    this.viewOrderPendingFinish = viewOrderPendingFinish;
    this.viewOrderPendingTimely = viewOrderPendingTimely;
    this.viewOrderStatus = viewOrderStatus;
    this.viewOrderTimely = viewOrderTimely;
    this.viewPending = viewPending;
    this.viewProject = viewProject;
    this.viewProjectCharge = viewProjectCharge;
    this.viewProjectOrder = viewProjectOrder;
    this.viewProjectUser = viewProjectUser;
    this.viewProjectXunjian = viewProjectXunjian;
    this.viewTab = viewTab;
    this.viewTabPending = viewTabPending;
    this.viewTabProject = viewTabProject;
    this.viewTabSingle = viewTabSingle;
    this.viewUser = viewUser;
    this.viewXunjianFinish = viewXunjianFinish;
    this.viewXunjianPendingFinish = viewXunjianPendingFinish;
    this.viewXunjianPendingTimely = viewXunjianPendingTimely;
    this.viewXunjianTimely = viewXunjianTimely;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, letting callers use the root as a
    // ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached and keeps no layout params from its
    // layout_* attributes, so the caller must attach it and supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach (third argument false), so the returned View is the
    // fragment_home root rather than parent, which is what bind needs. The parent only supplies
    // LayoutParams. attachToParent true with a null parent throws NullPointerException at addView,
    // and adding this root to a second parent later raises IllegalStateException because it
    // already has one.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The 42 lookups run in declaration order. The first null breaks out with id still holding
    // that view's id, so if both tv_time and view_user are missing, only tv_time is reported.
    missingId: {
      id = R.id.iv_scan;
      // findViewById is generic, so each assignment casts to the declared local type. A view under
      // this id with another type throws ClassCastException here instead of producing the named-id
      // message.
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = rootView.findViewById(id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_pending_task;
      RecyclerView rvPendingTask = rootView.findViewById(id);
      if (rvPendingTask == null) {
        break missingId;
      }

      id = R.id.rv_pinzhi;
      RecyclerView rvPinzhi = rootView.findViewById(id);
      if (rvPinzhi == null) {
        break missingId;
      }

      id = R.id.rv_xunjian;
      RecyclerView rvXunjian = rootView.findViewById(id);
      if (rvXunjian == null) {
        break missingId;
      }

      id = R.id.sl_order;
      LinearLayout slOrder = rootView.findViewById(id);
      if (slOrder == null) {
        break missingId;
      }

      id = R.id.sl_order2;
      LinearLayout slOrder2 = rootView.findViewById(id);
      if (slOrder2 == null) {
        break missingId;
      }

      id = R.id.sl_overview;
      ShadowLayout slOverview = rootView.findViewById(id);
      if (slOverview == null) {
        break missingId;
      }

      id = R.id.sl_pinzhi2;
      LinearLayout slPinzhi2 = rootView.findViewById(id);
      if (slPinzhi2 == null) {
        break missingId;
      }

      id = R.id.sl_xunjian;
      LinearLayout slXunjian = rootView.findViewById(id);
      if (slXunjian == null) {
        break missingId;
      }

      id = R.id.sl_xunjian2;
      LinearLayout slXunjian2 = rootView.findViewById(id);
      if (slXunjian2 == null) {
        break missingId;
      }

      id = R.id.tv_charge_rate;
      WaveView tvChargeRate = rootView.findViewById(id);
      if (tvChargeRate == null) {
        break missingId;
      }

      id = R.id.tv_charge_receivable_amount;
      TextView tvChargeReceivableAmount = rootView.findViewById(id);
      if (tvChargeReceivableAmount == null) {
        break missingId;
      }

      id = R.id.tv_charge_received_rate;
      WaveView tvChargeReceivedRate = rootView.findViewById(id);
      if (tvChargeReceivedRate == null) {
        break missingId;
      }

      id = R.id.tv_charge_target_rate;
      TextView tvChargeTargetRate = rootView.findViewById(id);
      if (tvChargeTargetRate == null) {
        break missingId;
      }

      id = R.id.tv_check_in_count;
      TextView tvCheckInCount = rootView.findViewById(id);
      if (tvCheckInCount == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_room_count;
      TextView tvRoomCount = rootView.findViewById(id);
      if (tvRoomCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_home_tab;
      // The HomeTabView and HomeCircleView lookups cast to those app classes, so the layout must
      // inflate exactly those classes or subclasses of them under these ids.
      HomeTabView viewHomeTab = rootView.findViewById(id);
      if (viewHomeTab == null) {
        break missingId;
      }

      id = R.id.view_order_finish;
      HomeCircleView viewOrderFinish = rootView.findViewById(id);
      if (viewOrderFinish == null) {
        break missingId;
      }

      id = R.id.view_order_pending_finish;
      HomeCircleView viewOrderPendingFinish = rootView.findViewById(id);
      if (viewOrderPendingFinish == null) {
        break missingId;
      }

      id = R.id.view_order_pending_timely;
      HomeCircleView viewOrderPendingTimely = rootView.findViewById(id);
      if (viewOrderPendingTimely == null) {
        break missingId;
      }

      id = R.id.view_order_status;
      HomeTabView viewOrderStatus = rootView.findViewById(id);
      if (viewOrderStatus == null) {
        break missingId;
      }

      id = R.id.view_order_timely;
      HomeCircleView viewOrderTimely = rootView.findViewById(id);
      if (viewOrderTimely == null) {
        break missingId;
      }

      id = R.id.view_pending;
      LinearLayout viewPending = rootView.findViewById(id);
      if (viewPending == null) {
        break missingId;
      }

      id = R.id.view_project;
      LinearLayout viewProject = rootView.findViewById(id);
      if (viewProject == null) {
        break missingId;
      }

      id = R.id.view_project_charge;
      LinearLayout viewProjectCharge = rootView.findViewById(id);
      if (viewProjectCharge == null) {
        break missingId;
      }

      id = R.id.view_project_order;
      LinearLayout viewProjectOrder = rootView.findViewById(id);
      if (viewProjectOrder == null) {
        break missingId;
      }

      id = R.id.view_project_user;
      LinearLayout viewProjectUser = rootView.findViewById(id);
      if (viewProjectUser == null) {
        break missingId;
      }

      id = R.id.view_project_xunjian;
      LinearLayout viewProjectXunjian = rootView.findViewById(id);
      if (viewProjectXunjian == null) {
        break missingId;
      }

      id = R.id.view_tab;
      ImageView viewTab = rootView.findViewById(id);
      if (viewTab == null) {
        break missingId;
      }

      id = R.id.view_tab_pending;
      TextView viewTabPending = rootView.findViewById(id);
      if (viewTabPending == null) {
        break missingId;
      }

      id = R.id.view_tab_project;
      TextView viewTabProject = rootView.findViewById(id);
      if (viewTabProject == null) {
        break missingId;
      }

      id = R.id.view_tab_single;
      TextView viewTabSingle = rootView.findViewById(id);
      if (viewTabSingle == null) {
        break missingId;
      }

      id = R.id.view_user;
      LinearLayout viewUser = rootView.findViewById(id);
      if (viewUser == null) {
        break missingId;
      }

      id = R.id.view_xunjian_finish;
      HomeCircleView viewXunjianFinish = rootView.findViewById(id);
      if (viewXunjianFinish == null) {
        break missingId;
      }

      id = R.id.view_xunjian_pending_finish;
      HomeCircleView viewXunjianPendingFinish = rootView.findViewById(id);
      if (viewXunjianPendingFinish == null) {
        break missingId;
      }

      id = R.id.view_xunjian_pending_timely;
      HomeCircleView viewXunjianPendingTimely = rootView.findViewById(id);
      if (viewXunjianPendingTimely == null) {
        break missingId;
      }

      id = R.id.view_xunjian_timely;
      HomeCircleView viewXunjianTimely = rootView.findViewById(id);
      if (viewXunjianTimely == null) {
        break missingId;
      }

      // Reached only when all 42 lookups succeed. The cast of rootView to ConstraintLayout throws
      // ClassCastException if the layout root has another type, since only the child ids are
      // checked with a named message.
      return new FragmentHomeBinding((ConstraintLayout) rootView, ivScan, ivUpload, refreshLayout,
          rvPendingTask, rvPinzhi, rvXunjian, slOrder, slOrder2, slOverview, slPinzhi2, slXunjian,
          slXunjian2, tvChargeRate, tvChargeReceivableAmount, tvChargeReceivedRate,
          tvChargeTargetRate, tvCheckInCount, tvLocation, tvRoomCount, tvTime, tvTitle,
          viewHomeTab, viewOrderFinish, viewOrderPendingFinish, viewOrderPendingTimely,
          viewOrderStatus, viewOrderTimely, viewPending, viewProject, viewProjectCharge,
          viewProjectOrder, viewProjectUser, viewProjectXunjian, viewTab, viewTabPending,
          viewTabProject, viewTabSingle, viewUser, viewXunjianFinish, viewXunjianPendingFinish,
          viewXunjianPendingTimely, viewXunjianTimely);
    }
    // getResourceName returns the package-qualified name, so a missing tv_time produces a message
    // ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

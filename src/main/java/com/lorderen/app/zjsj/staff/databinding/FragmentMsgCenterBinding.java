/*
 * Binds the fragment_msg_center layout, whose LinearLayout root holds two text buttons, a title, a
 * MagicIndicator and a ViewPager2. inflate builds the tree and hands it to bind. bind checks the
 * five views in the order they are declared and throws on the first id it cannot find. The
 * resulting fields are final and non-null.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorderen.app.zjsj.staff.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMsgCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearMsg;

  @NonNull
  public final TextView btnRead;

  /**
   * The field is typed as MagicIndicator, so the view with id ll_msg_title must be that class or a
   * subclass. Otherwise bind throws ClassCastException.
   */
  @NonNull
  public final MagicIndicator llMsgTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentMsgCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClearMsg,
      @NonNull TextView btnRead, @NonNull MagicIndicator llMsgTitle, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnClearMsg = btnClearMsg;
    this.btnRead = btnRead;
    this.llMsgTitle = llMsgTitle;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is always the inflated LinearLayout
    // and never parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Suppose btn_read and viewpager are both missing. At the break, id is R.id.btn_read, because
    // btn_read is checked second and viewpager's assignment never runs.
    missingId: {
      id = R.id.btn_clear_msg;
      TextView btnClearMsg = rootView.findViewById(id);
      if (btnClearMsg == null) {
        break missingId;
      }

      id = R.id.btn_read;
      TextView btnRead = rootView.findViewById(id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.ll_msg_title;
      MagicIndicator llMsgTitle = rootView.findViewById(id);
      if (llMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // All five children can be found and this cast can still throw ClassCastException, if the
      // view passed to bind is not a LinearLayout.
      return new FragmentMsgCenterBinding((LinearLayout) rootView, btnClearMsg, btnRead, llMsgTitle,
          tvTitle, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

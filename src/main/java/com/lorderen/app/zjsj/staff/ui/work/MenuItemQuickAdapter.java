/*
 * Binds one workbench menu entry: its title, an icon, and a badge derived from a message count
 * string. The badge is either a number or a plain dot, depending on the entry.
 */
package com.lorderen.app.zjsj.staff.ui.work;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.model.MenuItemBean;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MenuItemQuickAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {
    public MenuItemQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MenuItemQuickAdapter(int layoutResId, @Nullable List<MenuItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemBean item) {

        helper.setText(R.id.tv_title, item.getResourceName());
        ImageView ivIocn = helper.getView(R.id.iv_icon);
        // A non-empty icon URL is loaded with Glide; otherwise the local icon id is loaded
        // instead.
        if (!StringUtil.isEmpty(item.getIconUrl())) {
            Glide.with(getContext()).load(item.getIconUrl()).into(ivIocn);
        } else {
            Glide.with(getContext()).load(item.getIconId()).into(ivIocn);
        }

        String msgCount = item.getMsgCount();
        // The count shows only when it parses as an integer above zero. For example, "150" becomes
        // "99+" and "7" stays "7", while "0", "-2", "abc" or an empty string hide the badge.
        if (!StringUtil.isEmpty(msgCount) && StringUtil.isInteger(msgCount)) {
            int number = StringUtil.toInt(item.getMsgCount());
            if (number > 99) {
                msgCount = "99+";
            } else if (number <= 0) {
                msgCount = null;
            }
        } else {
            msgCount = null;
        }

        if (msgCount != null) {
            // Count-type entries show the number, and other entries show only the dot. Both badge
            // views are set on every bind, so a recycled row drops its previous state.
            if (item.isCountType()) {
                helper.setText(R.id.tv_count, msgCount);
                helper.setGone(R.id.tv_count, false);
                helper.setGone(R.id.tv_dot, true);
            } else {
                helper.setGone(R.id.tv_dot, false);
                helper.setGone(R.id.tv_count, true);
            }
        } else {
            helper.setGone(R.id.tv_count, true);
            helper.setGone(R.id.tv_dot, true);

        }
    }
}

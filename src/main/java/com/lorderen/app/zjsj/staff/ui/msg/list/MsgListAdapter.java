/*
 * Binds message entries to rows of main_msg_item in two styles, chosen by a flag the owner sets
 * through setCanClick before binding. createBaseViewHolder runs once per new holder and bolds the
 * title and label views, so recycled rows keep the bold paint without it being redone on each
 * bind. convert copies the flag onto each item, then fills either the detailed block (date, room,
 * content and four reason rows whose visibility the item supplies) or the single plain content
 * view, hiding the other. The read state then switches the unread marker against the shadow view.
 */
package com.lorderen.app.zjsj.staff.ui.msg.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.model.MsgItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MsgItem, BaseViewHolder> {
    /**
     * Shared by every row. A change shows only when rows are bound again, for example after
     * notifyDataSetChanged.
     */
    private boolean isCanClick;  //消息可否点击

    public void setCanClick(boolean canClick) {
        this.isCanClick = canClick;
    }


    public MsgListAdapter(List<MsgItem> data) {
        super(R.layout.main_msg_item, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.createBaseViewHolder(parent, viewType);
        TextView titleTv = holder.getView(R.id.itemMsgTitleTv);
        // Bolding sets the paint's fake-bold flag instead of changing the typeface, and it is done
        // here once per holder rather than in convert.
        titleTv.getPaint().setFakeBoldText(true);

        // 设置字体加粗
        TextView room = holder.getView(R.id.tv_room_label);
        room.getPaint().setFakeBoldText(true);
        TextView content = holder.getView(R.id.tv_content_label);
        content.getPaint().setFakeBoldText(true);

        TextView reminderReason = holder.getView(R.id.tv_reminder_reason_label);
        reminderReason.getPaint().setFakeBoldText(true);
        TextView suspendReason = holder.getView(R.id.tv_suspend_reason_label);
        suspendReason.getPaint().setFakeBoldText(true);
        TextView refusalCause = holder.getView(R.id.tv_refusal_reason_label);
        refusalCause.getPaint().setFakeBoldText(true);
        TextView speed = holder.getView(R.id.tv_speed_label);
        speed.getPaint().setFakeBoldText(true);

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgItem item) {
        // For a null entry nothing is rebound, so the row keeps whatever it last showed.
        if (item != null) {
            // The adapter-wide flag overwrites whatever the item held, so the branch below depends
            // only on setCanClick.
            item.setCanClick(isCanClick);
            helper.setText(R.id.itemMsgTitleTv, item.getMessageTitle());
            if (item.isCanClick()) {
                // 可点击样式
                helper.setText(R.id.itemMsgDateTv, item.getJsonDate())
                        .setText(R.id.msgItemRoomTv, item.getJsonRoom())
                        .setText(R.id.msgItemContentTv, item.getJsonContent())
                        .setText(R.id.msgReminderReasonTv, item.getReminderReason())
                        .setText(R.id.msgSuspendReasonTv, item.getSuspendReason())
                        .setText(R.id.msgRefusalCauseTv, item.getRefusalCause())
                        .setText(R.id.msgSpeedTv, item.getSpeed());
                // Both branches set the visibility of both containers, because a recycled row may
                // arrive showing the other style.
                helper.getView(R.id.msgItemContentLLClick).setVisibility(View.VISIBLE);
                helper.getView(R.id.msgItemContentTvN).setVisibility(View.GONE);

                // 催单
                helper.getView(R.id.msgReminderReasonLL).setVisibility(item.getReminderReasonVisible());
                // 挂起
                helper.getView(R.id.msgSuspendReasonLL).setVisibility(item.getSuspendReasonVisible());
                // 拒绝
                helper.getView(R.id.msgRefusalCauseLL).setVisibility(item.getRefusalCauseVisible());
                // 加急
                helper.getView(R.id.msgSpeedLL).setVisibility(item.getSpeedVisible());

            } else {
                helper.setText(R.id.itemMsgDateTv, item.getSendTimeStr());
                helper.setText(R.id.msgItemContentTvN, item.getMessageContent());
                helper.getView(R.id.msgItemContentTvN).setVisibility(View.VISIBLE);
                helper.getView(R.id.msgItemContentLLClick).setVisibility(View.GONE);
            }

            View readItem = helper.getView(R.id.itemMsgReadView);
            View shadowView = helper.getView(R.id.shadowView);
            // A read item hides the unread marker and shows the shadow view, and an unread item
            // does the reverse. Both views are set on every bind for the same recycling reason.
            if (item.getIsRead()) {
                readItem.setVisibility(View.GONE);
                shadowView.setVisibility(View.VISIBLE);
            } else {
                readItem.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Backs the message-centre list with its own copy of VMMsgModel rows. refreshData replaces the
 * whole list and deleteData removes one row; each notifies the RecyclerView, which then binds rows
 * through onBindWrapViewHolder. Binding fills the four text views and attaches a click listener
 * that picks the target screen from settingMode and the row's type. kindScreen is consulted only
 * when the row is neither a setting row nor a "girl" or "sister" row.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerViewAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.model.VMMsgModel;
import com.sina.licaishi.ui.activity.FinanceGirlMsgActivity;
import com.sina.licaishi.ui.activity.MsgObservedPlanActivity;
import com.sina.licaishi.ui.activity.MsgQuesAnswerActivity;
import com.sina.licaishi.ui.activity.MsgServiceNotificationActivity;
import com.sina.licaishi.ui.activity.MsgSettingActivity;
import com.sina.licaishi.ui.activity.MsgTalkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message centre (MsgFragment): title, last message, time and unread count of each
 * kind of message. A tap opens the kind's messages (the finance assistant's own page for "girl" and
 * "sister", the reply, answer and followed-plan screens for theirs, the service notices otherwise),
 * or, in setting mode, the kind's notification settings (MsgSettingActivity reads the row's
 * local_position as "local_pos").
 */
public class MsgAdapter extends SwipeMenuRecyclerViewAdapter {

    private final Context context;
    private final boolean settingMode;
    /**
     * Owned by the adapter. Callers' lists are copied in, so later changes to a caller's list do
     * not reach the adapter without another refreshData.
     */
    private final List<VMMsgModel> list = new ArrayList<>();
    private int unreadNum;

    public MsgAdapter(Context context, SwipeMenuRecyclerView recyclerView, boolean settingMode) {
        super(context, recyclerView);
        this.context = context;
        this.settingMode = settingMode;
    }

    /**
     * A null list clears every row, and every refresh redraws all rows.
     */
    public void refreshData(List<VMMsgModel> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The total of unread messages over all kinds, as the centre last counted it. */
    public void refreshUnreadNum(int num) {
        this.unreadNum = num;
    }

    /**
     * An out-of-range position is ignored. notifyItemRemoved animates only that row, and later
     * rows shift up one.
     */
    public void deleteData(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets its layout params, but does not attach it,
        // because the RecyclerView adds rows itself.
        return LayoutInflater.from(context).inflate(R.layout.item_msg_center, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateWrapViewHolder(View contentView, int viewType) {
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VMMsgModel model = list.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.tvTitle.setText(model.getTitle());
        h.tvContent.setText(model.getContent());
        String time = model.getTime();
        // A null time, or one beginning with "0000", leaves the time field blank.
        h.tvTime.setText(time == null || time.startsWith("0000") ? "" : time);
        int unread = model.getUnread_num();
        // The badge needs both unread messages and switch_status 1. For example, 5 unread with
        // switch_status 0 shows no badge.
        h.tvUnread.setVisibility(unread > 0 && model.getSwitch_status() == 1 ? View.VISIBLE : View.GONE);
        // The count is capped for display: 150 reads "99+", and 42 reads "42".
        h.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // The listener keeps the model and unread count of this bind, and is replaced on each
        // rebind of the recycled view.
        h.itemView.setOnClickListener(v -> {
            Intent intent;
            // Setting mode is checked first, so in it even "girl" and "sister" rows open the
            // settings screen.
            if (settingMode) {
                intent = new Intent(context, MsgSettingActivity.class);
                intent.putExtra("local_pos", model.getLocal_position());
            } else if ("girl".equals(model.getType()) || "sister".equals(model.getType())) {
                intent = new Intent(context, FinanceGirlMsgActivity.class);
            } else {
                intent = new Intent(context, kindScreen(model.getType()));
                // Only the kind screens receive the row's unread count; the finance assistant page
                // and the settings screen do not.
                intent.putExtra("msg_unread_num", unread);
            }
            context.startActivity(intent);
        });
    }

    /** The screen of a kind's messages: replies, answers, followed plans; the service notices for the rest. */
    private static Class<?> kindScreen(String type) {
        // A null type matches none of the strings and falls through to the service notices.
        if ("comment".equals(type)) {
            return MsgTalkActivity.class;
        } else if ("ask".equals(type)) {
            return MsgQuesAnswerActivity.class;
        } else if ("plan_attention".equals(type)) {
            return MsgObservedPlanActivity.class;
        }
        return MsgServiceNotificationActivity.class;
    }

    /**
     * Looks up the four text views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;
        final TextView tvUnread;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_msg_center_title);
            tvContent = view.findViewById(R.id.tv_msg_center_content);
            tvTime = view.findViewById(R.id.tv_msg_center_time);
            tvUnread = view.findViewById(R.id.tv_msg_center_unread);
        }
    }
}

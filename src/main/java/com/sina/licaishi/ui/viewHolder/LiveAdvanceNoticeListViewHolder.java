/*
 * Binds one live-broadcast booking row: title, booking button and a time label. The holder
 * inflates its own layout and gives the one click listener to the booking button. bind puts the
 * bean in the button's tag, so that listener can read the row's data. getFormatTime turns the
 * start and end strings into a label. The label reads today, tomorrow or a month and day, followed
 * by the time range.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.LcsNewPageModel;

import java.util.Calendar;

/**
 * 类描述：直播预约列表
 */
public class LiveAdvanceNoticeListViewHolder extends RecyclerView.ViewHolder {

    private View vTopTimeLine;
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvSubscribe;

    public LiveAdvanceNoticeListViewHolder(@NonNull ViewGroup parent, View.OnClickListener onClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_advance_notice_list, parent, false));
        vTopTimeLine = itemView.findViewById(R.id.v_top_time_line);
        tvTime = itemView.findViewById(com.android.uilib.R.id.tv_time);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvSubscribe = itemView.findViewById(R.id.tv_subscribe);
        tvSubscribe.setOnClickListener(onClickListener);
    }

    public void bind(LcsNewPageModel.CircleBean.NoticeInfoBean noticeInfoBean, int position) {
        tvSubscribe.setTag(noticeInfoBean);
        // The first row hides its upper timeline segment, so the line starts at the first item.
        vTopTimeLine.setVisibility(position==0?View.GONE:View.VISIBLE);
        tvTitle.setText(noticeInfoBean.getTitle());
        if (noticeInfoBean.isSubscribed()) {
            // A booked item gets a grey button and its label. An unbooked one gets a red button
            // and the booking label.
            tvSubscribe.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E6E6E6")));
            tvSubscribe.setText("已预约");
        } else {
            tvSubscribe.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F74143")));
            tvSubscribe.setText("预约");
        }
        tvTime.setText(getFormatTime(noticeInfoBean.getStart_time(), noticeInfoBean.getEnd_time()));
    }

    /**
     * Expects "date time" strings, with the date as year-month-day and the time with colons. Only
     * hour and minute are used. If end has no space or no colon, the exception happens before the
     * try and goes to the caller. If start has no space, the result is null.
     */
    public static String getFormatTime(String start, String end) {
        String timeStr = end.split(" ")[1];
        String[] split = timeStr.split(":");
        String[] splitDate = start.split(" ");
        String[] dateStrList = splitDate[0].split("-");
        if (splitDate.length > 1) {
            String[] dateList = splitDate[1].split(":");
            // A date without three parts gives only the time range, for example "19:30-21:00".
            if (dateStrList.length != 3) {
                return dateList[0]+":"+dateList[1]+"-"+split[0]+":"+split[1];
            }
            try {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months count from zero, so one is added to match the month in the
                // string.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                String dateStr;

                int yearDest = Integer.parseInt(dateStrList[0]);
                int monthDest = Integer.parseInt(dateStrList[1]);
                int dayDest = Integer.parseInt(dateStrList[2]);
                if (dateList.length == 0) {
                    dateStr = "";
                } else {
                    dateStr = dateList[0]+":"+dateList[1]+"-"+split[0]+":"+split[1];
                }
                // With start on the current date, start "… 19:30:00" and end "… 21:00:00" give "今天
                // 19:30-21:00".
                if (year == yearDest && month == monthDest && day == dayDest) {
                    return "今天 " + dateStr;
                }
                // "Tomorrow" is only found within the same year and month, where the target day is
                // the current day plus one. Any other date falls to the month-day form.
                if (year == yearDest && month == monthDest && (dayDest - day) == 1) {
                    return "明天 " + dateStr;
                }
                // parseInt drops leading zeros, so a month of "05" and day "08" show as "5月8日".
                return monthDest + "月" + dayDest + "日 " + dateStr;
            } catch (Exception e) {
                // If a date part is not a number, the raw start string is shown.
                return start;
            }
        }
        return null;
    }
}

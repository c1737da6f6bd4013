/*
 * An AlertDialog that shows one notice. Type "1" shows the plain text block; every other type
 * shows the live block with subject and start time, plus either intro text (types "2" and "3") or
 * a reserve button. onCreate sets up the window, installs the view built by onCreateView, and then
 * sets the width to 271dp with wrapped height. The context must be an Activity, because the
 * constructor casts it and the reserve click uses it for the login check. The reserve click is
 * wired only when isAttention is 0, and it reports an event before it may post a CircleNoticeEvent
 * on EventBus.
 */
package com.sina.licaishicircle.sections.notice.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi_library.stock.util.DataUtil;
import com.sina.licaishicircle.CircleNoticeEvent;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class CircleNoticeDialog extends AlertDialog {
    private View rootView;
    private TextView notice_txt;
    private TextView tv_attention;
    private TextView tv_introduce;
    private TextView tv_time;
    private TextView tv_subject;
    private TextView tv_announce_name;
    private MBaseNoticeModel noticeModel;
    /**
     * Only 0 makes the reserve button clickable; any other value shows it as already reserved.
     */
    private int isAttention;
    private Activity activity;
    private View liveLayout;
    private View onlyTxtLayout;


    public CircleNoticeDialog(Context context, MBaseNoticeModel noticeModel, int isAttention) {
        super(context);
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        this.noticeModel = noticeModel;
        this.isAttention = isAttention;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.server_wechat_dialog_style);
        window.setBackgroundDrawableResource(R.color.color_00666666);
        // The content is installed before the window attributes are read and changed below.
        window.setContentView(onCreateView());
        // A touch outside the window does not close it; the close image and a completed reserve
        // click call dismiss.
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is converted from 271dp to pixels for the current screen; the height follows
        // the content.
        lp.width = (int) (ScreenUtil.dp2px(getContext(), 271.0F));
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public View onCreateView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.circle_notice_dialog_layout,
                null, false);
        tv_announce_name = (TextView) rootView.findViewById(R.id.tv_announce_name);
        onlyTxtLayout = rootView.findViewById(R.id.onlyTxtLayout);
        liveLayout = rootView.findViewById(R.id.liveLayout);
        tv_subject = (TextView) rootView.findViewById(R.id.tv_subject);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_introduce = (TextView) rootView.findViewById(R.id.tv_introduce);
        tv_attention = (TextView) rootView.findViewById(R.id.tv_attention);
        notice_txt = (TextView) rootView.findViewById(R.id.notice_txt);
        // The notice content may be null, and each use below checks it first.
        MBaseNoticeModel.NoticeContentModel noticeContent = noticeModel.getNoticeContent();
        if ("1".equals(noticeModel.type)) {//文字内容
            liveLayout.setVisibility(View.GONE);
            onlyTxtLayout.setVisibility(View.VISIBLE);
            tv_announce_name.setText("公告");
            notice_txt.setText(noticeContent != null ? noticeContent.content : null);
        } else {//直播
            // Any type other than "1", "2" or "3", null included, falls through to the video
            // branch, which keeps the reserve button visible.
            if ("2".equals(noticeModel.type) || "3".equals(noticeModel.type)) {
                tv_announce_name.setText("文字直播公告");
                tv_attention.setVisibility(View.GONE);
                tv_introduce.setText(noticeContent != null ? noticeContent.content : null);
            } else {
                tv_announce_name.setText("视频直播公告");
                tv_attention.setVisibility(View.VISIBLE);
            }

            liveLayout.setVisibility(View.VISIBLE);
            onlyTxtLayout.setVisibility(View.GONE);
            tv_subject.setText(noticeModel.title);
            // A null time from formatLiveTime is shown as empty text.
            String live_time = noticeContent != null ? DataUtil.formatLiveTime(noticeContent.start_time) : null;
            tv_time.setText(live_time == null ? "" : live_time);

        }

        rootView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isAttention == 0) {//0表示没有预约
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (noticeModel != null) {
                        //上报预约点击事件
                        ReportEvent event = new ClickEvent();
                        event.setEventName("理财师主页_聊天_直播预告弹窗_预约");
                        event.setTitle(noticeModel.title);
                        event.setCircleId(noticeModel.circle_id);
                        event.setPlannerUid(noticeModel.p_uid);
                        event.setPlannerName(noticeModel.name);
                        EventReporter.report(event);
                    }
                    // Dismiss and post happen only when isToLogin returns false; otherwise the
                    // dialog stays open. The posted event carries the notice's circle_id.
                    if (!ModuleProtocolUtils.getCommonModuleProtocol(activity).isToLogin(activity)){
                        dismiss();
                        EventBus.getDefault().post(CircleNoticeEvent.event(noticeModel.circle_id));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // In this branch no click listener is attached, so the label is display only.
            tv_attention.setText("已预约");
            tv_attention.setBackgroundColor(Color.parseColor("#80FF6F50"));
        }

        return rootView;
    }
}

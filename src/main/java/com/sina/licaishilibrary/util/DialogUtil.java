/*
 * Builds, shows and returns the app's dialogs: confirm/cancel alerts from strings or resource ids,
 * a full-width panel at the bottom of the screen around a caller's view, two-button
 * title-and-message dialogs, and single-button tip dialogs with HTML text. Each method shows the
 * dialog before returning it, so callers get a visible dialog they can dismiss or adjust. Button
 * handlers dismiss the dialog first and then report to DialogCallBack. In the MaterialDialog
 * builders, each handler is also wrapped in click-tracking calls. Every dialog is set to close on
 * a touch outside it.
 */
package com.sina.licaishilibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.CenterTitleMsgDialog;
import com.sina.licaishilibrary.R;

public class DialogUtil {
    /**
     * Each button, the title and the message are set only when their string is non-empty by
     * TextUtils.isEmpty, so a null or empty cancel label gives a single-button alert.
     */
    public static MaterialDialog showAlertDailog(Context context, String title, String msg, String ok, String cancel, final DialogCallBack callback) {

        final MaterialDialog materialDialog = new MaterialDialog(context);
        if (!TextUtils.isEmpty(ok)) {
            materialDialog.setPositiveButton(ok, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tracking calls bracket the handler: enter is recorded first, exit after
                    // the dialog is dismissed and the callback has returned, and then the click is
                    // reported.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    callback.onConfirm(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (!TextUtils.isEmpty(cancel)) {
            materialDialog.setNegativeButton(cancel, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    callback.onCancel(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if(!TextUtils.isEmpty(title)){
            materialDialog.setTitle(title);
        }

        if(!TextUtils.isEmpty(msg)){
            materialDialog.setMessage(msg);
        }
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

        return materialDialog;
    }


    /**
     * In this resource-id variant, an id of 0 leaves out that button, title or message, and
     * callback may be null because both handlers check it before reporting.
     */
    public static MaterialDialog showAlertDailog(Context context, int titleResId, int messageResId, int okResId, int cancelResId, final DialogCallBack callback) {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        if (okResId != 0) {
            materialDialog.setPositiveButton(okResId, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (callback != null)
                        callback.onConfirm(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (cancelResId != 0) {
            materialDialog.setNegativeButton(cancelResId, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (callback != null)
                        callback.onCancel(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if(titleResId != 0){
            materialDialog.setTitle(titleResId);
        }

        if(messageResId != 0){
            materialDialog.setMessage(messageResId);
        }
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }

    /**
     * show() runs the AlertDialog's own content setup, which would replace a content view set
     * earlier, so the window is configured only afterwards; the result is a full-width,
     * wrap-height panel at the bottom of the screen.
     */
    public static AlertDialog showBottomDialog(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Removing the decor padding lets the view reach the screen edges together with the
        // MATCH_PARENT width below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The changed width and height take effect only once they are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * Shows title and phone in a two-button dialog; cancel and sure each dismiss it and then call
     * onCancel or onConfirm. The number is only displayed here, and what happens on confirm is
     * left to the callback.
     */
    public static CenterTitleMsgDialog showDialDailog(Context context, String title, String phone, final DialogCallBack callback) {

        final CenterTitleMsgDialog materialDialog = new CenterTitleMsgDialog(context,"取消",0,"拨号",0,title,phone);
        materialDialog.setOnCenterTitleItemClickListener(new CenterTitleMsgDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void cancel(CenterTitleMsgDialog dialog, View v) {
                materialDialog.dismiss();
                callback.onCancel(v);
            }

            @Override
            public void sure(CenterTitleMsgDialog dialog, View v) {
                materialDialog.dismiss();
                callback.onConfirm(v);
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

        return materialDialog;
    }


    /**
     * Same two-button layout as showDialDailog with a different confirm label; content is shown as
     * the message.
     */
    public static CenterTitleMsgDialog showUpdateNicknameDialog(Context context, String title, String content, final DialogCallBack callback){
        final CenterTitleMsgDialog materialDialog = new CenterTitleMsgDialog(context,"取消",0,"确定",0,title,content);
        materialDialog.setOnCenterTitleItemClickListener(new CenterTitleMsgDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void cancel(CenterTitleMsgDialog dialog, View v) {
                materialDialog.dismiss();
                callback.onCancel(v);
            }

            @Override
            public void sure(CenterTitleMsgDialog dialog, View v) {
                materialDialog.dismiss();
                callback.onConfirm(v);
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

        return materialDialog;
    }

    /**
     * Receives the clicked button view; onConfirm is called for the positive button and onCancel
     * for the negative one, both after the dialog is dismissed.
     */
    public interface DialogCallBack {
        void onConfirm(View view);

        void onCancel(View view);
    }

    /**
     * Inflates the tip layout, fills in the title, the HTML hint and the button label from
     * resource ids, and shows the dialog; its only handler dismisses it, so no result reaches the
     * caller.
     */
    public static MaterialDialog showTipDialog(Context activity, int titleId, int hintId, int buttonId) {
        View contentView = View.inflate(activity, R.layout.common_tip_dialog_layout, null);
        TextView btn_ok = (TextView) contentView.findViewById(R.id.tv_know);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_title.setText(titleId);
        // Html.fromHtml turns the markup into styled text, and LinkMovementMethod makes any links
        // in it tappable.
        tv_content.setText(Html.fromHtml(activity.getString(hintId)));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        btn_ok.setText(buttonId);
        // setView and setCanceledOnTouchOutside return the dialog, so the chain yields the
        // MaterialDialog that the button handler later dismisses.
        final MaterialDialog materialDialog = new MaterialDialog(activity).setView(contentView).setCanceledOnTouchOutside(true);
        materialDialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                materialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return materialDialog;
    }

    /**
     * This string variant parses hint as HTML, so markup characters in plain text are interpreted
     * rather than shown.
     */
    public static MaterialDialog showTipDialog(Context activity, String title, String hint, String buttonString) {
        View contentView = View.inflate(activity, R.layout.common_tip_dialog_layout, null);
        TextView btn_ok = (TextView) contentView.findViewById(R.id.tv_know);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(hint));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        btn_ok.setText(buttonString);
        final MaterialDialog materialDialog = new MaterialDialog(activity).setView(contentView).setCanceledOnTouchOutside(true);
        materialDialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                materialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return materialDialog;
    }

    /**
     * Uses a separate layout and sets no title; otherwise it matches the resource-id variant
     * above.
     */
    public static MaterialDialog showTipDialog(Context activity, int hintId, int buttonId) {
        View contentView = View.inflate(activity, R.layout.common_tip_notitle_dialog_layout, null);
        TextView btn_ok = (TextView) contentView.findViewById(R.id.tv_know);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(activity.getString(hintId)));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        btn_ok.setText(buttonId);
        final MaterialDialog materialDialog = new MaterialDialog(activity).setView(contentView).setCanceledOnTouchOutside(true);
        materialDialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                materialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return materialDialog;
    }
}

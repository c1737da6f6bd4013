/*
 * Shows a bottom share sheet built around a prepared view and turns taps on its WeChat buttons
 * into shares through BaseShareUtil.shareByWechat. share stores the context, runs the page check
 * in distributePageByPageName (which wires the buttons), then creates, shows and sizes an
 * AlertDialog. A tap sends either the stored contest model or a ShareModel built from the bitmap
 * field, then dismisses the dialog. Cancel and any other dismissal both finish the host Activity
 * when the context is one, so the share screen closes with its sheet.
 */
package com.sina.licaishi.lcs_share.ui.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.views.CustomUnderlineSpan;

public class ImplShareDialog implements DialogInterface.OnDismissListener {

    private Context context;
    /**
     * When non-null, this model is shared as is instead of one built from bitmap;
     * finishCurrentPage clears it.
     */
    private ShareModel stockContestShareModel;
    /**
     * Image shared when no contest model exists; the click handler waits on this object's monitor
     * for it, and finishCurrentPage recycles it.
     */
    private Bitmap bitmap;
    private boolean hasRenderedView;

    /**
     * -1 means this class wires the buttons itself; the four-argument share sets another value and
     * skips that wiring.
     */
    private int shareType = -1;

    private static final String STOCK_CONTEST_SHARE_TITLE = "示例百万股神大赛 邀请好友赢百万大奖";
    private static final String STOCK_CONTEST_SHARE_DESC = "邀请好友参赛，好友和选手同享奖金";

    public void share(Context context, Object pageType, String pageName) {
        this.context = context;

        // A false result, which happens when view is null, returns before any dialog is created.
        if (!distributePageByPageName(pageType, pageName)) {
            return;
        }

        // show() runs before the Window changes below, so setContentView replaces the content
        // AlertDialog installs while showing.
        shareDialog = new AlertDialog.Builder(context).create();
        shareDialog.setCanceledOnTouchOutside(true);
        // Closing by outside touch or back also reaches onDismiss and finishes the Activity.
        shareDialog.setOnDismissListener(this);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.lcs_share_share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.lcs_share_dialog_bg);
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the full screen width at
        // the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Stores shareType first, so distributePageByPageName skips showDialog unless shareType is -1,
     * and the buttons keep whatever listeners they already have. This variant uses a themed dialog
     * with no gravity or animation and a dimAmount of 0, so the page behind is not darkened.
     */
    public void share(Context context, Object pageType, String pageName,int shareType) {
        this.context = context;
        this.shareType = shareType;

        // view is tested here because, with shareType other than -1, the page check never reaches
        // its own null test.
        if (view == null || !distributePageByPageName(pageType, pageName)) {
            return;
        }

        shareDialog = new AlertDialog.Builder(context, R.style.lcs_share_Theme_NobackDialog).create();
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(this);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setContentView(view);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    /**
     * Dismissing fires onDismiss, which also finishes the Activity; the model and bitmap are
     * released only when the dialog was showing.
     */
    private void finishCurrentPage() {
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
            stockContestShareModel = null;

            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private AlertDialog shareDialog;
    private View view_dialog;
    private NestedScrollView nestedScrollView;
    private View view;
    private String trackAction;

    /**
     * Every pageName falls to the default branch, and a null pageName makes the String switch
     * throw NullPointerException. Returns false only when shareType is -1 and view is null; any
     * other shareType returns true without touching the view.
     */
    private boolean distributePageByPageName(Object pageType, String pageName) {
        switch (pageName) {
            default:
                if (shareType == -1) {
                    if(view != null) {
                        showDialog(view);
                    } else {
                        return false;
                    }
                }
        }

        return true;
    }

    /**
     * The layout must contain all four ids, or setOnClickListener is called on a null result and
     * throws.
     */
    private void showDialog(View rootView) {
        ImageView weibo = rootView.findViewById(R.id.iv_weibo);
        ImageView wechat = rootView.findViewById(R.id.iv_wechat);
        ImageView wechatUser = rootView.findViewById(R.id.iv_wechat_user);
        TextView cancel = rootView.findViewById(R.id.btn_cancel);
        // The listener captures nestedScrollView and view_dialog as they are now, so later changes
        // to those fields do not reach it.
        ShareClickListener shareClickListener = new ShareClickListener(nestedScrollView,view_dialog);
        weibo.setOnClickListener(shareClickListener);
        wechat.setOnClickListener(shareClickListener);
        wechatUser.setOnClickListener(shareClickListener);
        cancel.setOnClickListener(shareClickListener);
    }

    @NBSInstrumented
    private class ShareClickListener  implements View.OnClickListener {

        private NestedScrollView scrollView;
        private View view_dialog;

        public ShareClickListener(NestedScrollView scrollView, View view_dialog) {
            this.scrollView = scrollView;
            this.view_dialog = view_dialog;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Cancel returns before the visibility swap; any other button swaps view_dialog for
            // the scroll view, shares, and swaps back at the end.
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                finishCurrentPage();
                return;
            }
            view_dialog.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            if (id == R.id.iv_wechat) {
                // With no contest model, the image comes from bitmap, which another thread may
                // still be producing.
                if (null == stockContestShareModel) {
                    synchronized (ImplShareDialog.this) {
                        if (bitmap == null) {
                            try {
                                // wait releases the monitor and returns on notify or after 5000
                                // ms; if bitmap is still null then, the ShareModel is built with a
                                // null bitmap.
                                ImplShareDialog.this.wait(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // trackAction is copied so shareByWechat can send the tracking event with
                        // a channel.
                        ShareModel shareModel = new ShareModel(bitmap);
                        shareModel.trackAction = trackAction;
                        BaseShareUtil.shareByWechat(context, false, null, shareModel);
                        finishCurrentPage();
                    }
                } else {
                    BaseShareUtil.shareByWechat(context, false, null, stockContestShareModel);
                    finishCurrentPage();
                }
            }
            // Same steps as the WeChat branch, but true sends to the timeline instead of a chat.
            if (id == R.id.iv_wechat_user) {
                if (null == stockContestShareModel) {
                    synchronized (ImplShareDialog.this) {
                        if (bitmap == null) {
                            try {
                                ImplShareDialog.this.wait(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ShareModel shareModel = new ShareModel(bitmap);
                        shareModel.trackAction = trackAction;
                        BaseShareUtil.shareByWechat(context, true, null, shareModel);
                        finishCurrentPage();
                    }
                } else {
                    BaseShareUtil.shareByWechat(context, true, null, stockContestShareModel);
                    finishCurrentPage();
                }
            }
            // Restores the button panel; for the two WeChat ids this runs after finishCurrentPage
            // has already dismissed the dialog.
            view_dialog.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    private void setTextViewBg(TextView tv, String content) {
        SpannableStringBuilder span_builder = new SpannableStringBuilder(content);
        span_builder.setSpan(new CustomUnderlineSpan(context, Color.parseColor("#E8E1CD"), 0, span_builder.length()), 0, span_builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(span_builder);
    }

}

/*
 * Static helpers that build a dialog, attach listeners and show it straight away, then return it
 * (or return nothing, for the toast and the picture sheet) so the caller can close it later. Most
 * helpers route button or item clicks to one of the small callback interfaces declared here, and
 * the alert, picture and tip helpers dismiss before forwarding. The centered title, edit and
 * limited-edit dialogs share one pattern: setWindowAlpa(true) right after show() is paired with
 * setWindowAlpa(false) in an OnDismissListener. The download helper ties a progress dialog to an
 * ApkDownloader, whose listener drives the bar and reports completion or failure.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.pelrezo.framework.util.ApkDownloader;
import com.pelrezo.framework.util.ToastUtil2;

public class DialogUtil {

    /**
     * Handed unchanged to the AutoDismissDialog and NewAutoDismissDialog builders; when onClick
     * fires and with which values is decided by those dialogs, not here.
     */
    public interface OnUpdateGroupListener {
        void onClick(String groupId, String groupName);
    }

    //标题提示弹窗回调
    public interface TitleDialogCallback {
        /**
         * Forwarded from the dialog's own item listener with the same dialog and view; the
         * wrappers in this class do not dismiss before forwarding.
         */
        void sure(CenterTitleDialog dialog, View confirm);

        void cancel(CenterTitleDialog dialog, View back);
    }

    //编辑弹窗回调
    public interface EditDialogCallback {
        /**
         * The wrappers below pass the dialog instance they created as the first argument, together
         * with the EditText and the content string the dialog supplies.
         */
        void sure(CenterEditDialog dialog, EditText editText, View confirm, String content);

        void cancel(CenterEditDialog dialog, View cancel);
    }

    //编辑弹窗回调
    public interface EditDialogCallback1 {
        /**
         * Same shape as EditDialogCallback but without the dialog argument.
         */
        void sure(EditText editText, View confirm, String content);

        void cancel(View cancel);
    }

    /**
     * Shared by both showAlertDailog overloads; each method runs only after the dialog has been
     * dismissed, and only for a button that was actually added.
     */
    public interface DialogCallBack {
        void onConfirm(View confirm);

        void onCancel(View cancel);
    }

    /**
     * cancel receives only the clicked view, so the implementer cannot reach the dialog through
     * it; keep the dialog returned by showCenterLimitedEditDialog if it is needed.
     */
    public interface EditLimitDialogCallback {
        void sure(CenterEditLimitDialog dialog, EditText editText, View confirm, String content);

        void cancel(View cancel);
    }

    /**
     * 获取一个AlertDialog
     *
     * @param context         上下文对象
     * @param title           标题
     * @param message         描述
     * @param positiveText    确认文字
     * @param negativeText    取消文字
     * @param dialogCallBack  回调
     * @return
     */
    public static MaterialDialog showAlertDailog(Context context, String title, String message, String positiveText, String negativeText, final DialogCallBack dialogCallBack) {
        // A button is added only when its label is non-empty, so null or "" for negativeText gives
        // a single-button dialog; title and message follow the same rule.
        final MaterialDialog materialDialog = new MaterialDialog(context);
        if (!TextUtils.isEmpty(positiveText)) {
            materialDialog.setPositiveButton(positiveText, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the click body for the performance agent,
                    // and the last call reports the click to analytics; new logic belongs between
                    // them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Dismiss runs before the callback, so the dialog is already closed when
                    // onConfirm runs; a null callback just closes the dialog.
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onConfirm(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            materialDialog.setNegativeButton(negativeText, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Same order for the negative button: close first, then onCancel if a callback
                    // was given.
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onCancel(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (!TextUtils.isEmpty(title)) {
            materialDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            materialDialog.setMessage(message);
        }
        // The callbacks are invoked only from the button listeners, so a close caused by touching
        // outside reaches neither onConfirm nor onCancel through this code.
        materialDialog.setCanceledOnTouchOutside(true);
        // show() runs before the return, so the caller gets a dialog that is already visible.
        materialDialog.show();
        return materialDialog;
    }


    /**
     * 获取一个AlertDialog
     *
     * @param context         上下文对象
     * @param titleRes        标题
     * @param positiveRes    确认文字
     * @param negativeRes    取消文字
     * @param dialogCallBack  回调
     * @return
     */
    public static MaterialDialog showAlertDailog(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes, final DialogCallBack dialogCallBack) {
        // Resource-id variant: 0 means "not set", so a 0 id skips that button, title or message,
        // just as an empty string does in the overload above.
        final MaterialDialog materialDialog = new MaterialDialog(context);
        // For example, positiveRes = R.string.x with negativeRes = 0 gives one confirm button that
        // calls only onConfirm.
        if (positiveRes != 0) {
            materialDialog.setPositiveButton(positiveRes, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onConfirm(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (negativeRes != 0) {
            materialDialog.setNegativeButton(negativeRes, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onCancel(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (titleRes != 0) {
            materialDialog.setTitle(titleRes);
        }
        if (messageRes != 0) {
            materialDialog.setMessage(messageRes);
        }
        // Same outside-touch behaviour as the string overload: neither callback runs for that kind
        // of close.
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }

    /**
     * 显示自定义弹窗
     *
     * @param context
     * @param millisInFuture
     * @param listener
     * @return
     */
    public static AutoDismissDialog showAutoDismissDialog(Context context, long millisInFuture, OnUpdateGroupListener listener) {
        // millisInFuture and the listener go to the builder unchanged; what they do is up to
        // AutoDismissDialog.
        AutoDismissDialog dialog = new AutoDismissDialog.Builder().setMillisInFuture(millisInFuture).setOnUpdateGroupListener(listener).build(context);
        dialog.show();
        return dialog;
    }


    /**
     * 显示自定义弹窗
     *
     * @param context
     * @param listener
     * @return
     */
    public static AutoDismissDialog showAutoDismissDialog(Context context, OnUpdateGroupListener listener) {
        // Same as the overload above with millisInFuture fixed at 6000.
        AutoDismissDialog dialog = new AutoDismissDialog.Builder().setMillisInFuture(6000).setOnUpdateGroupListener(listener).build(context);
        dialog.show();
        return dialog;
    }

    /**
     * 新的自定义弹窗
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewAutoDismissDialog showNewautoDismissDialog(Context context, OnUpdateGroupListener listener) {
        // NewAutoDismissDialog variant, also with millisInFuture fixed at 6000.
        NewAutoDismissDialog dialog = new NewAutoDismissDialog.Builder().setMillisInFuture(6000).setOnUpdateGroupListener(listener).build(context);
        dialog.show();
        return dialog;
    }

    public static NewAutoDismissDialog showNewautoDismissDialog(Context context, String imgUrl, String groupNmae, OnUpdateGroupListener listener) {
        // The imgUrl argument is passed to setGroupId and groupNmae to setGroupName, and the delay
        // is fixed at 6000.
        NewAutoDismissDialog dialog = new NewAutoDismissDialog.Builder().setMillisInFuture(6000)
                .setGroupId(imgUrl).setGroupName(groupNmae).setOnUpdateGroupListener(listener).build(context);
        dialog.show();
        return dialog;
    }

    public static AutoDismissDialog showAutoDismissDialog(Context context, String imgUrl, String groupNmae, OnUpdateGroupListener listener) {
        // Same wiring as the NewAutoDismissDialog overload above, built with AutoDismissDialog
        // instead.
        AutoDismissDialog dialog = new AutoDismissDialog.Builder().setMillisInFuture(6000)
                .setGroupId(imgUrl).setGroupName(groupNmae).setOnUpdateGroupListener(listener).build(context);
        dialog.show();
        return dialog;
    }

    /**
     * 获取一个自定义风格样式的底部dialog
     *
     * @param context 上下文对象
     * @param layout  自定义的弹窗layout
     * @return
     */
    public static AlertDialog showBottomDialog(Context context, View layout) {

        // AlertDialog installs its own content when it is first shown, so show() must come before
        // window.setContentView, or the custom layout would be replaced.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.show();

        Window window = alertDialog.getWindow();
        // Gravity and the window animation style make the sheet sit at, and animate from, the
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.lcs_share_dialog_style);
        window.setContentView(layout);
        window.setBackgroundDrawableResource(R.drawable.lcs_dialog_bg);
        // Clearing the decor padding and forcing MATCH_PARENT width makes the layout span the full
        // screen width instead of the default inset dialog width; height wraps the layout.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed LayoutParams take effect only once they are written back with setAttributes.
        window.setAttributes(layoutParams);
        return alertDialog;
    }


    /**
     * 显示自定义弹窗
     *
     * @param context      context
     * @param title        标题
     * @param content      正文
     * @return
     */
    public static CenterTitleDialog showCenterTitleDialog(Context context, String title, String content, final TitleDialogCallback callback) {
        // The constructor takes content before title, the reverse of this method's parameter
        // order.
        final CenterTitleDialog centerTitleDialog = new CenterTitleDialog(context, content, title);
        // The dismiss listener resets the window alpha on every kind of close, pairing with the
        // setWindowAlpa(true) call after show().
        centerTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                centerTitleDialog.setWindowAlpa(false);
            }
        });

        centerTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View v) {
                // callback is used without a null check, so a null callback fails with a
                // NullPointerException when a button is clicked, not when the dialog is created.
                callback.sure(dialog, v);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View v) {
                callback.cancel(dialog, v);
            }
        });
        centerTitleDialog.show();
        // Paired with setWindowAlpa(false) in the dismiss listener; the true call is made after
        // show().
        centerTitleDialog.setWindowAlpa(true);
        return centerTitleDialog;
    }

    /**
     * 显示自定义弹窗
     *
     * @param context      context
     * @param title        标题
     * @return
     */
    public static CenterTitleDialog showCenterTitleDialog(Context context, String title, TitleDialogCallback callback) {
        // Title-only variant; the dismiss listener, callback forwarding and alpha pairing match
        // the overload above.
        final CenterTitleDialog centerTitleDialog = new CenterTitleDialog(context, title);
        centerTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                centerTitleDialog.setWindowAlpa(false);
            }
        });

        centerTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View v) {
                callback.sure(dialog, v);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View v) {
                callback.cancel(dialog, v);
            }
        });
        centerTitleDialog.show();
        centerTitleDialog.setWindowAlpa(true);
        return centerTitleDialog;
    }


    /**
     * 显示自定义弹窗 一般用于编辑弹窗
     *
     * @param context
     * @param title
     * @param editHint
     * @param editContext
     * @param callback
     * @return
     */
    public static CenterEditDialog showCenterEditDialog(Context context, String title, String editHint, String editContext, final EditDialogCallback callback) {
        // editHint and editContext go to the constructor as hint and initial text; the dismiss and
        // alpha handling is the same as for the title dialog.
        final CenterEditDialog centerEditDialog = new CenterEditDialog(context, title, editHint, editContext);
        centerEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerEditDialog.setWindowAlpa(false);
            }
        });
        centerEditDialog.setOnCenterTitleItemClickListener(new CenterEditDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterEditDialog dialog, EditText edit, View v, String content) {
                // The callback receives the instance created here rather than the dialog argument
                // handed to the listener.
                callback.sure(centerEditDialog, edit, v, content);
            }

            @Override
            public void cancel(CenterEditDialog dialog, View v) {
                // callback is required here too; it is called without a null check.
                callback.cancel(centerEditDialog, v);
            }
        });

        centerEditDialog.show();
        centerEditDialog.setWindowAlpa(true);
        return centerEditDialog;
    }

    public static CenterEditDialog showCenterEditDialog(Context context, String title, String editHint, String editContext, int maxNumber, final EditDialogCallback callback) {
        // maxNumber is an extra constructor argument; its effect is decided by CenterEditDialog.
        // The rest matches the overload above.
        final CenterEditDialog centerEditDialog = new CenterEditDialog(context, title, editHint, editContext, maxNumber);
        centerEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerEditDialog.setWindowAlpa(false);
            }
        });
        centerEditDialog.setOnCenterTitleItemClickListener(new CenterEditDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterEditDialog dialog, EditText edit, View v, String content) {
                callback.sure(centerEditDialog, edit, v, content);
            }

            @Override
            public void cancel(CenterEditDialog dialog, View v) {
                callback.cancel(centerEditDialog, v);
            }
        });

        centerEditDialog.show();
        centerEditDialog.setWindowAlpa(true);
        return centerEditDialog;
    }

    public static void showCenterImageTitleDialog(Context context, String title, @DrawableRes int imageResource) {
        // A null context shows nothing and returns quietly.
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, because the view is handed to a Toast rather than added to
        // a layout.
        View mLayout = inflater.inflate(R.layout.lcs_dialogimage_layout, null);
        CenterTextView textView_content = (CenterTextView) mLayout.findViewById(R.id.dialog_text);
        ImageView imageView = (ImageView) mLayout.findViewById(R.id.dialog_image);
        // Despite the layout name this is a Toast with a custom view: it takes no callback, is not
        // returned to the caller, and disappears after the short toast duration.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(mLayout);
        // Text and image are set after setView but before show(), which is enough because the view
        // is only drawn once the toast shows.
        textView_content.setText(title);
        imageView.setImageResource(imageResource);
        toast.show();
    }


    /**
     * 显示自定义弹窗 一般用于编辑弹窗
     *
     * @param context
     * @param title
     * @param editHint
     * @param editContext
     * @param callback
     * @return
     */
    public static CenterEditLimitDialog showCenterLimitedEditDialog(Context context, String title, String editHint, String editContext, int limit,
                                                                    final EditLimitDialogCallback callback) {
        // limit is forwarded to CenterEditLimitDialog; the dismiss listener and alpha pairing
        // match the other centered dialogs.
        final CenterEditLimitDialog editLimitDialog = new CenterEditLimitDialog(context, title, editHint, editContext, limit);
        editLimitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                editLimitDialog.setWindowAlpa(false);
            }
        });
        editLimitDialog.setOnCenterTitleItemClickListener(new CenterEditLimitDialog.OnCenterEditLimitItemCliclListener() {
            @Override
            public void sure(CenterEditLimitDialog dialog, EditText editText, View v, String content) {
                callback.sure(editLimitDialog, editText, v, content);
            }

            @Override
            public void cancel(CenterEditLimitDialog dialog, View v) {
                // Only the view is forwarded, so EditLimitDialogCallback.cancel never receives the
                // dialog.
                callback.cancel(v);
            }
        });

        editLimitDialog.show();
        editLimitDialog.setWindowAlpa(true);
        return editLimitDialog;
    }

    public static CenterEditLimitDialog showCenterLimitedEditDialog(Context context, String title, String editHint, String editContext, int limit, boolean isMarke,
                                                                    final EditLimitDialogCallback callback) {
        // isMarke is passed to the six-argument constructor; the rest of the wiring matches the
        // overload above.
        final CenterEditLimitDialog editLimitDialog = new CenterEditLimitDialog(context, title, editHint, editContext, limit, isMarke);
        editLimitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                editLimitDialog.setWindowAlpa(false);
            }
        });
        editLimitDialog.setOnCenterTitleItemClickListener(new CenterEditLimitDialog.OnCenterEditLimitItemCliclListener() {
            @Override
            public void sure(CenterEditLimitDialog dialog, EditText editText, View v, String content) {
                callback.sure(editLimitDialog, editText, v, content);
            }

            @Override
            public void cancel(CenterEditLimitDialog dialog, View v) {
                callback.cancel(v);
            }
        });

        editLimitDialog.show();
        editLimitDialog.setWindowAlpa(true);
        return editLimitDialog;
    }


    /**
     * 打开图片底部弹窗
     *
     * @param context
     * @param clickListener 点击回调
     */
    public static void showPictureBottomDialog(final Context context, final View.OnClickListener clickListener) {
        // The views are looked up before the sheet is built so that the shared click listener can
        // recolour them.
        View pictureView = LayoutInflater.from(context).inflate(R.layout.lcs_layout_popup_window_picture, null);
        final TextView tv_picture = pictureView.findViewById(R.id.tv_picture);
        final TextView tv_take_picture = pictureView.findViewById(R.id.tv_take_picture);
        final TextView tvCancel = pictureView.findViewById(R.id.tv_cancel);

        // showBottomDialog shows the sheet at once, so the listeners are attached while it is
        // already visible.
        final AlertDialog typeSelectDialog = showBottomDialog(context, pictureView);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                int id = view.getId();
                // The chosen option turns red before the sheet closes; cancel gets no colour
                // change.
                if (id == R.id.tv_picture) {
                    tv_picture.setTextColor(ContextCompat.getColor(context, R.color.lcs_red));
                } else if (id == R.id.tv_take_picture) {
                    tv_take_picture.setTextColor(ContextCompat.getColor(context, R.color.lcs_red));
                }
                typeSelectDialog.dismiss();
                // All three views dismiss and then reach clickListener, which must check
                // view.getId() to tell choosing a picture, taking one and cancelling apart; a null
                // clickListener fails here.
                clickListener.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        // One listener is shared by the three views.
        ViewUtils.setViewClickListener(onClickListener, tv_picture, tv_take_picture, tvCancel);
    }

    /**
     * 显示下载弹窗
     *
     * @param mContext
     * @param apkUrl         下载链接
     * @param fileName       下载的文件名
     * @param downLoadCallBack 下载完成回调
     */
    public static MaterialDialog showDownloadDialog(final Context mContext, final String apkUrl, final String fileName, final DownLoadComplete downLoadCallBack) {
        View contentView = View.inflate(mContext, R.layout.lcs_common_download_dialog_layout, null);
        final ProgressBar progressBar = contentView.findViewById(R.id.progressBar);
        final TextView progressTv = contentView.findViewById(R.id.progressTv);
        // Outside touches are disabled so the progress dialog stays up during the download;
        // neither this method nor its listener dismisses it, so the caller closes it through the
        // returned dialog.
        final MaterialDialog mDialog = new MaterialDialog(mContext).setView(contentView)
                .setCanceledOnTouchOutside(false);
        mDialog.show();
        ApkDownloader apkDownloader = new ApkDownloader(mContext);
        // The listener is registered before startDownload is called.
        apkDownloader.setDownloadListener(new ApkDownloader.DownloadListener() {
            @Override
            public void onProgress(int currentPosition) {
                // currentPosition is treated as a percent: 42 gives a label ending in "42%" and
                // sets the bar's progress to 42.
                progressTv.setText("正在下载：" + currentPosition + "%");
                progressBar.setProgress(currentPosition);
            }

            @Override
            public void onComplete(String apkPath, String name) {
                // downLoadCallBack is called without a null check, so it must be non-null by the
                // time a download completes.
                downLoadCallBack.complete(apkPath, name);
            }

            @Override
            public void onFailed() {
                // A failure shows only a toast; the progress dialog stays open.
                ToastUtil2.showToast(mContext, "下载失败，请重试！");
            }
        });
        apkDownloader.startDownload(DialogUtil.class.getName(), apkUrl, fileName, true);
        // The percentage label is made visible only after the download has been started.
        progressTv.setVisibility(View.VISIBLE);
        return mDialog;
    }

    /**
     * Receives the path and name reported by ApkDownloader when the download finishes.
     */
    public interface DownLoadComplete {
        void complete(String apkPath, String name);
    }

    /**
     * 显示温馨提示框
     *
     * @param context
     * @param titleResId
     * @param tipResId
     * @param buttonResId
     * @return
     */
    public static MaterialDialog showTipDialog(final Context context, int titleResId, int tipResId, int buttonResId) {

        View contentView = View.inflate(context, R.layout.lcs_common_tip_dialog_layout, null);

        TextView tvTitle = contentView.findViewById(R.id.tv_title);

        TextView tvContent = contentView.findViewById(R.id.tv_content);

        TextView tvKnow = contentView.findViewById(R.id.tv_know);

        // All three ids must be valid resources, because setText(int) and getString look them up
        // directly.
        tvTitle.setText(titleResId);

        // The tip string is parsed as HTML, and LinkMovementMethod is what makes any links in it
        // respond to taps; without it the links would show but do nothing.
        tvContent.setText(Html.fromHtml(context.getString(tipResId)));

        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvKnow.setText(buttonResId);

        // Unlike the download dialog, this one can be closed by touching outside.
        final MaterialDialog mDialog = new MaterialDialog(context).setView(contentView)
                .setCanceledOnTouchOutside(true);

        mDialog.show();

        // The button listener is attached after show(); it only dismisses, because this dialog has
        // no callback.
        tvKnow.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return mDialog;
    }

}

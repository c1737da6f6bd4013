/*
 * Exposes Weex JS methods that show native modal UI from a JSON options object. alert, confirm and
 * prompt each build an AlertDialog with default button titles where none are given, and report the
 * pressed button (and, for prompt, the edited text) through the JS callback; each click is also
 * passed to SensorsDataAutoTrackHelper. Every dialog goes through tracking after show, which
 * records it in activeDialog so destroy can dismiss it when the module is torn down. toast needs a
 * non-empty message and only chooses between a long and a short toast.
 */
package com.sina.licaishi.weex.module.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.utils.ToastUtil;
import com.pelrezo.framework.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.utils.WXLogUtils;

public class WXCustomModalModule extends WXSDKEngine.DestroyableModule {
    /**
     * MESSAGE through Y_OFFSET are keys read from the JS options, RESULT and DATA are keys of
     * prompt's callback map, BOTTOM/TOP/CENTER are accepted position values, and CANCEL/OK are the
     * fallback button titles.
     */
    public static final String MESSAGE = "message";
    public static final String OK_TITLE = "okTitle";
    public static final String CANCEL_TITLE = "cancelTitle";
    public static final String DEFAULT = "default";
    public static final String DURATION = "duration";
    public static final String POSITION = "position";
    public static final String Y_OFFSET = "yOffset";
    public static final String RESULT = "result";
    public static final String DATA = "data";
    public static final String BOTTOM = "bottom";
    public static final String TOP = "top";
    public static final String CENTER = "center";
    public static final String CANCEL = "Cancel";
    public static final String OK = "OK";
    /**
     * Holds only the most recently shown dialog. Showing another one replaces it, and its dismiss
     * sets it back to null.
     */
    private Dialog activeDialog;

    /**
     * Matching is exact and case-sensitive: "top" gives Gravity.TOP, but "Top", null, "" or any
     * other value gives Gravity.NO_GRAVITY.
     */
    private int parseGravity(String options) {
        int gravity = Gravity.NO_GRAVITY;
        if (TextUtils.isEmpty(options)) {
            return gravity;
        }
        if (TOP.equals(options)) {
            gravity = Gravity.TOP;
        } else if (CENTER.equals(options)) {
            gravity = Gravity.CENTER;
        } else if (BOTTOM.equals(options)) {
            gravity = Gravity.BOTTOM;
        }

        return gravity;

    }

    /**
     * Must run after show() so the reference points at a dialog that is actually on screen when
     * destroy checks it.
     */
    private void tracking(Dialog dialog) {
        activeDialog = dialog;
        activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops an older dialog's dismissal from clearing the reference
                // to a newer one that replaced it.
                if (activeDialog == dialog) {
                    activeDialog = null;
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void alert(JSONObject options, final JSCallback callback) {
        // Without an Activity context no dialog is built and the callback is never invoked.
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("[WXModalUIModule] when call alert mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }

        String message = "";
        String okTitle = OK;

        if (null != options) {
            try {
                // A missing key makes getString return null, which the isEmpty fallbacks below
                // turn back into "" or OK; if a read throws, later keys keep their defaults.
                message = options.getString(MESSAGE);
                okTitle = options.getString(OK_TITLE);
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
            }
        }

        message = TextUtils.isEmpty(message) ? "" : message;
        AlertDialog.Builder builder = new AlertDialog.Builder(mWXSDKInstance.getContext());
        builder.setMessage(message);
        okTitle = TextUtils.isEmpty(okTitle) ? OK : okTitle;

        // Copied into a final local so the click listener can capture it.
        final String finalOkTitle = okTitle;
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    // The JS side gets the button title, e.g. "OK" with no options, or "好" for
                    // {"okTitle":"好"}.
                    callback.invoke(finalOkTitle);
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        AlertDialog alertDialog = builder.create();
        // Outside touches cannot close it; the back key can still cancel it, and then no click
        // runs and the callback is not invoked.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        tracking(alertDialog);
    }

    @JSMethod(uiThread = true)
    @SuppressLint("ShowToast")
    public void toast(JSONObject param) {
        // With no context the toast is silently skipped.
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        String content = "";
        // Zero duration falls through to the short toast below.
        int duration = 0;
        int gravity = 0;
        int offsets = 0;
        if (null != param) {
            try {
                content = param.getString(MESSAGE);
                // containsKey guards the getInteger call; a key present with a null or non-numeric
                // value throws, and the catch leaves the remaining fields at their defaults.
                if (param.containsKey(DURATION)) {
                    duration = param.getInteger(DURATION);
                }
                if (param.containsKey(POSITION)) {
                    String options = param.getString(POSITION);
                    gravity = parseGravity(options);
                }
                if (param.containsKey(Y_OFFSET)) {
                    offsets = param.getInteger(Y_OFFSET);
                }

            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
            }
        }

        // An empty or missing message logs and shows nothing.
        if (TextUtils.isEmpty(content)) {
            WXLogUtils.e("[WXModalUIModule] toast param parse is null ");
            return;
        }
        int duration_long = 0;

        // Only two lengths exist: duration 5 gives Toast.LENGTH_LONG, while 3, 0 or a negative
        // value gives Toast.LENGTH_SHORT.
        if (duration > 3) {
            duration_long = Toast.LENGTH_LONG;
        } else {
            duration_long = Toast.LENGTH_SHORT;
        }
        ToastUtil.getInstance().showToast(content, duration_long);

    }

    @JSMethod(uiThread = true)
    public void confirm(JSONObject
                                options, final JSCallback callback) {
        // Same Activity requirement as alert; on failure neither button callback can fire.
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("[WXModalUIModule] when call confirm mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }


        String message = "";
        String okTitle = OK;
        String cancelTitle = CANCEL;

        if (null != options) {
            try {
                message = options.getString(MESSAGE);
                okTitle = options.getString(OK_TITLE);
                cancelTitle = options.getString(CANCEL_TITLE);
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] confirm param parse error ", e);
            }
        }

        message = TextUtils.isEmpty(message) ? "" : message;
        AlertDialog.Builder builder = new AlertDialog.Builder(mWXSDKInstance.getContext());
        builder.setMessage(message);

        okTitle = TextUtils.isEmpty(okTitle) ? OK : okTitle;
        final String okTitleFinal = okTitle;
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    // The callback receives the chosen title, so JS tells the buttons apart by
                    // comparing it with the titles it passed, e.g. "OK" versus "Cancel" with
                    // defaults.
                    callback.invoke(okTitleFinal);
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        cancelTitle = TextUtils.isEmpty(cancelTitle) ? CANCEL : cancelTitle;
        final String cancelTitleFinal = cancelTitle;

        builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    // The negative button reports its own title through the same callback, which
                    // fires at most once per dialog.
                    callback.invoke(cancelTitleFinal);
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        tracking(alertDialog);

    }


    @JSMethod(uiThread = true)
    public void prompt(
            JSONObject options,
            final JSCallback callback) {
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("when call prompt mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }

        String message = "";
        String okTitle = OK;
        String cancelTitle = CANCEL;
        String placeholder = "";

        if (null != options) {
            try {
                message = options.getString(MESSAGE);
                okTitle = options.getString(OK_TITLE);
                cancelTitle = options.getString(CANCEL_TITLE);
                placeholder = options.getString(DEFAULT);
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] confirm param parse error ", e);
            }
        }

        message = TextUtils.isEmpty(message) ? "" : message;
        AlertDialog.Builder builder = new AlertDialog.Builder(mWXSDKInstance.getContext());
        builder.setMessage(message);

        // The "default" option is set as real text, not a hint, so it comes back in DATA unless
        // the user edits it.
        final EditText editText = new EditText(mWXSDKInstance.getContext());
        editText.setText(placeholder);
        builder.setView(editText);
        okTitle = TextUtils.isEmpty(okTitle) ? OK : okTitle;
        cancelTitle = TextUtils.isEmpty(cancelTitle) ? CANCEL : cancelTitle;
        final String okTitleFinal = okTitle;
        final String cancelTitleFinal = cancelTitle;
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    // Result shape, e.g. {"result":"OK","data":"abc"}; RESULT holds the button
                    // title and DATA the field text.
                    Map<String, Object> map = new HashMap<>();
                    map.put(RESULT, okTitleFinal);
                    map.put(DATA, editText.getText().toString());
                    callback.invoke(map);
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(RESULT, cancelTitleFinal);
                    // Cancel still returns the current text, so JS must check RESULT to know which
                    // button was pressed.
                    map.put(DATA, editText.getText().toString());
                    callback.invoke(map);
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        tracking(alertDialog);
    }


    @Override
    public void destroy() {
        // Only the most recently tracked dialog is dismissed; its dismiss listener then clears
        // activeDialog.
        if (null != activeDialog && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    /**
     * Forwards the message unchanged to LogUtils.showFail, with no parsing here.
     */
    @JSMethod(uiThread = true)
    public void showFailMsg(String msg) {
        LogUtils.showFail(msg);
    }

    @JSMethod(uiThread = true)
    public void showSuccessMsg() {
        LogUtils.showSuccess();
    }
}

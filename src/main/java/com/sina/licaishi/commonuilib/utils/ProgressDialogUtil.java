/*
 * Keeps one waiting dialog per activity in a static map keyed by the activity's hash code as a
 * string. Each show first dismisses that activity's previous dialog, builds a new one on the
 * outermost parent activity, stores it and schedules a timed close. Methods that read or change
 * the map, except getDialog, are synchronized on the class, so shows and dismisses from different
 * threads do not interleave on it.
 */
package com.sina.licaishi.commonuilib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.sina.licaishi.commonuilib.R;

import java.util.HashMap;

public class ProgressDialogUtil {

    /**
     * Timeout in milliseconds, 30 seconds.
     */
    private static final int TIME_OUT = 30000;
    private static final HashMap<String, Dialog> map = new HashMap<String, Dialog>();


    /**
     * Built with the no-argument Handler constructor during class setup, so it runs on the looper
     * of the thread that first loads this class.
     */
    private static Handler closeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The message carries only the key. Each show replaces the pending message of its key,
            // so this dismisses the dialog shown last under that key, 30 s after it was shown.
            // Pending messages are not removed by dismiss.
            String uid = (String) msg.obj;
            if (uid != null) {
                dismiss(uid);
            }
        }
    };

   public static synchronized void dismiss(Context context) {
		// Any exception, such as one from a null context, is swallowed, so this never throws.
		try {
			String uid = getUid(context);
			dismiss(uid);
			String s = "dismis" + context.toString();
		} catch (Exception e) {

		}
    }
   
   
	public static synchronized void dismissAll() {
        // Pending timeout messages stay in the handler. When they fire, their key is no longer in
        // the map and nothing happens.
        for (Dialog dialog : map.values()) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        map.clear();
   }

    /**
     * Returns the map itself, not a copy.
     */
    public static HashMap getDialog() {
        return map;
    }

    public static Context getSafeContext(Activity context) {
        // Climbs getParent up to the outermost activity, so the dialog attaches to the top of an
        // embedded-activity chain.
        while (context.getParent() != null) {
            context = (Activity) context.getParent();
        }
        return context;
    }



    private static String getUid(Context context) {
        // Two contexts with the same hash code would share a slot.
        return context.hashCode() + "";
    }

    public static synchronized boolean isLoading(Context context) {
    	try {
			Dialog dialog = map.get(getUid(context));
			return dialog != null && dialog.isShowing();
		} catch (Exception e) {
			return false;
		}

    }

    public static synchronized void showLoading(Activity context) {
        showWaiting(context, R.layout.lcs_framework_load_wait_dialog);
    }

    public static synchronized void showWaiting(Activity context,
            int layoutId) {
    	// A finishing or destroyed activity gets no dialog, and its existing entry is left in
    	// place.
    	if (context == null || context.isFinishing()
				|| context.isDestroyed()){
    		return;
    	}
        dismiss(context);

        Context safeContext = getSafeContext(context);
        if(safeContext == null){
            return;
        }
        Dialog dialog = new Dialog(safeContext, R.style.commonn_ui_progress_dialog_style);
        dialog.setContentView(layoutId);

        dialog.setCancelable(true);



        if (context != null && !context.isFinishing() && !context.isDestroyed()){
        	 dialog.show();
        }
        // Stored even when the dialog was not shown.
        map.put(getUid(context), dialog);

        startTimer(context);

    }

    // 超时后自动关闭该界面的加载框
    private static void startTimer(Activity context) {
        // Interned, because removeMessages matches the earlier message's key by identity.
        String uid = getUid(context).intern();
        // obtainMessage leaves what at 0, which matches the removal here, so only the newest
        // timeout per key stays pending.
        closeHandler.removeMessages(0, uid);
        Message msg = closeHandler.obtainMessage();
        msg.obj = uid;
        closeHandler.sendMessageDelayed(msg, TIME_OUT);
    }

    public static synchronized void showLoading(Activity context,
            DialogInterface.OnCancelListener cancelListener) {
        String s = "wait " + context.toString();

        showWaiting(context, R.layout.lcs_framework_load_wait_dialog,
        		cancelListener);
    }

    private static synchronized void dismiss(String uid) {
        // Removing before dismiss drops the entry even if dismiss throws.
        final Dialog dia = map.remove(uid);
        if (dia != null) {
            try {
                dia.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static synchronized void showLoading(Activity context,
            boolean cancelable) {
        showWaiting(context, cancelable,
                R.layout.lcs_framework_load_wait_dialog);
    }

    public static synchronized void showWaiting(final Activity context,
            int layoutId, final DialogInterface.OnCancelListener cancelListener) {
        // Any exception is printed and swallowed. If it occurs before put, no entry or timer is
        // left behind.
        try {
            dismiss(context);

            Context safeContext = getSafeContext(context);
            Dialog dialog = new Dialog(safeContext, R.style.commonn_ui_progress_dialog_style);
            // On cancel the entry is removed first, and the caller's listener then runs with the
            // cancelled dialog.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dismiss(context);
                    cancelListener.onCancel(dialog);
                }
            });
            dialog.setContentView(layoutId);

            dialog.setCancelable(true);
            dialog.show();
            map.put(getUid(context), dialog);
            startTimer(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showWaiting(Activity context,
            boolean cancelable, int layoutId) {
        try {

            dismiss(context);

            Context safeContext = getSafeContext(context);

            Dialog dialog = new Dialog(safeContext, R.style.commonn_ui_progress_dialog_style);

            dialog.setContentView(layoutId);
            // Unlike the other overloads, whether back press cancels follows the caller's flag.
            dialog.setCancelable(cancelable);
            dialog.show();

            map.put(getUid(context), dialog);
            startTimer(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

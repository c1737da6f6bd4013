/*
 * Shows a centered notice, which taps outside do not close, telling the user they are leaving for
 * a broker's trading system, with a countdown label that ticks each second and then closes the
 * dialog. The layout views exist only after onCreate, which Dialog runs during the first
 * super.show(). So show() and showWithListener() call super.show() before filling in text or
 * starting the timer. A java.util.Timer thread drives the ticks, and each tick is posted to the
 * countdown TextView so its view changes run on the UI thread.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.licaishi.R;

import java.util.Timer;
import java.util.TimerTask;

public class LcsTipsDialog extends Dialog {

    private Context mContext;
    private View contentView;

    private TextView mCountDownTv;
    private TextView mContentTv;

    /**
     * Broker name spliced into the notice text; null until setContent is called.
     */
    private String name;
    /**
     * Countdown start value. show() and showWithListener() reset it before each countdown.
     */
    private int lastTime = 3;

    public LcsTipsDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LcsTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public LcsTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_tips_dialog_layout, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        mCountDownTv = contentView.findViewById(R.id.lcs_tips_dialog_count_down_tv);
        mContentTv = contentView.findViewById(R.id.lcs_tips_dialog_content_tv);
    }


    /**
     * Reapplies the stored name once the views exist, which covers a setContent call made before
     * the first show.
     */
    private void showContent() {
        if (mContentTv != null) {
            mContentTv.setText("您将离开本平台，进入您" + name + "账户所属券商的开户交易系统。该交易系统由该券商所有并运营。对于您在该交易系统内进行的证券买卖、修改密码等所有行为，与本平台无关");
        }
    }

    /**
     * Before the first show the TextView is still null, so only the name is stored and showContent
     * applies it later.
     */
    public void setContent(String name) {
        this.name = name;
        if (mContentTv != null) {
            mContentTv.setText("您将离开本平台，进入您" + this.name + "账户所属券商的开户交易系统。该交易系统由该券商所有并运营。对于您在该交易系统内进行的证券买卖、修改密码等所有行为，与本平台无关");
        }
    }

    @Override
    public void show() {
        lastTime = 3;
        super.show();
        showContent();
        // Ticks start one second after showing, then repeat every second. Ticks 1 to 3 lower
        // lastTime 3→2→1→0 and show 2s, 1s, 0s. Tick 4 finds 0, cancels the timer and dismisses,
        // about four seconds after showing.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                mCountDownTv.post(new Runnable() {
                    public void run() {
                       if(lastTime == 0){
                           lastTime--;
                            timer.cancel();
                            dismiss();
                        }else{
                            lastTime--;
                            mCountDownTv.setText("倒计时" + lastTime +"s");
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Runs the same countdown as show(), then calls the listener's finish() after dismissing; a
     * null listener is skipped. Each call starts a new Timer.
     */
    public void showWithListener(final onLcsTipsFinishListner mListner) {
        lastTime = 3;
        super.show();
        showContent();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
               mCountDownTv.post(new Runnable() {
                    public void run() {
                       if(lastTime == 0){
                           lastTime--;
                            timer.cancel();
                            dismiss();
                            if(mListner != null){
                                mListner.finish();
                            }
                        }else{
                            lastTime--;
                            mCountDownTv.setText("倒计时" + lastTime +"s");
                        }
                    }
                });
            }
        }, 1000, 1000);
    }
    /**
     * Called only at the end of the countdown in showWithListener, not when the dialog is closed
     * any other way.
     */
    public interface onLcsTipsFinishListner{
        void finish();
    }
}

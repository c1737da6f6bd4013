package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentView;

/**
 * The record page as its presenter drives it: the countdown, the text to read, the seconds left,
 * the action button and the camera's surface.
 */
public interface RecordView<T extends RecordPresenter> extends FragmentView<T> {
    /** The countdown before recording shows str. */
    void onTick(String str);

    /** Recording starts: shows the text to read (str) and the statement (personStr). */
    void showInfo(String str, String personStr);

    void setSecondText(CharSequence text);

    TextView getActionTv();

    void onScreenWidthChanged(int width);

    void onMessageChanged(CharSequence s);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceDestroyed(SurfaceHolder holder);

    SurfaceView getSurfaceView();
}

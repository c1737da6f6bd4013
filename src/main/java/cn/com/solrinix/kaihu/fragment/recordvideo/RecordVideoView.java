/*
 * Calls the recording presenter makes on its screen: countdown text, hint and second labels, the
 * action button, the preview surface and its create and destroy events, and two info strings.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.MvpPresenter;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.MvpView;

public interface RecordVideoView<T extends MvpPresenter> extends MvpView<T> {
    void setScreenWidth(int screenWidth);
    /**
     * Takes text that is already formatted, not a number.
     */
    void onTick(String millisUntilFinished);
    void setHintText(CharSequence text);
    void setSecondText(CharSequence text);
    TextView getActionButton();
    void surfaceCreated(SurfaceHolder holder);
    void surfaceDestroyed(SurfaceHolder holder);
    SurfaceView getSurfaceView();
    void showKaihuInfo(String kaihuTxt, String khPersonTxt);
}

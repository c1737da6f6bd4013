/*
 * Builds a screen around a preview SurfaceView: onCreateView binds the views, reports the screen
 * width to the presenter and calls presenter.start(). After that, onTick, showInfo and
 * setSecondText are called to update the countdown, swap the start prompts for the text to read
 * aloud, and set the seconds label. The surface field follows the SurfaceHolder callbacks, and
 * pause and resume are forwarded to the presenter. Both presenter and context must be injected
 * before onCreateView, because it uses them directly.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solrinix.kaihu.log.AppLogger;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragment;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class RecordVideoFragment<T extends RecordPresenter> extends BaseFragment<T> implements RecordView<T> {
  private View rootView;
  private SurfaceView surfaceView;
  private TextView actionTv, secondTv;
  /**
   * Stored in onCreateView and reused by onConfigurationChanged, which therefore assumes the view
   * has been created.
   */
  private WindowManager windowManager;
  private int screenWidth;
  private LinearLayout recordPage;
  private TextView countTv, startVideoTv, kaihuTv, kaihuPersonTv, exitVideoTv, startKaihuTv;
  private String tag = RecordVideoFragment.class.getSimpleName();

  /**
   * 退出录制的监听器
   */
  private void setupExitListener() {
    exitVideoTv.setOnClickListener(new ExitClickListener(this));
  }

  /**
   * Switches from the countdown state to the reading state: the countdown, tips and start prompt
   * are hidden, and the text to read plus the seconds and action labels are shown. A null or empty
   * str falls back to a prompt to read aloud in Mandarin, and a null or empty personStr falls back
   * to a statement that the person opens the account voluntarily.
   */
  @Override public void showInfo(String str, String personStr) {
    // Undoes the setEnabled(false) from onTick, even though the view is hidden right after.
    countTv.setEnabled(true);
    countTv.setVisibility(View.GONE);
    startKaihuTv.setVisibility(View.GONE);
    startVideoTv.setVisibility(View.GONE);

    kaihuTv.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(str)) {
      kaihuTv.setText("请用普通话朗读");
    } else {
      kaihuTv.setText(str);
    }
    kaihuPersonTv.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(personStr)) {
      kaihuPersonTv.setText("本人自愿开户");
    } else {
      kaihuPersonTv.setText(personStr);
    }

    secondTv.setVisibility(View.VISIBLE);
    actionTv.setVisibility(View.VISIBLE);
  }

  @Override public void setSecondText(CharSequence text) {
    secondTv.setText(text);
  }

  @Override public TextView getActionTv() {
    return actionTv;
  }

  /**
   * Left empty because width changes reach the presenter directly from onCreateView and
   * onConfigurationChanged, not through this callback.
   */
  @Override public void onScreenWidthChanged(int width) {

  }

  @Override public void onMessageChanged(CharSequence s) {

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The width is re-read on every configuration change, such as a rotation, so the presenter
    // always holds the current value.
    screenWidth = windowManager.getDefaultDisplay().getWidth();
    presenter.onScreenWidthChanged(screenWidth);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(RecordVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment", container);
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.ax_fragment_recordvideo, null);
    recordPage = (LinearLayout) rootView.findViewById(R.id.recordPage);
    surfaceView = (SurfaceView) rootView.findViewById(R.id.capture_surfaceview);
    actionTv = (TextView) rootView.findViewById(R.id.action);
    secondTv = (TextView) rootView.findViewById(R.id.second);

    // Uses the injected context field, so setContext must run before the view is created or this
    // line throws a NullPointerException.
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    screenWidth = windowManager.getDefaultDisplay().getWidth();
    presenter.onScreenWidthChanged(screenWidth);

    // start() runs before countTv and the other text views below are bound, so those views are
    // only usable after onCreateView returns.
    presenter.start();

    countTv = (TextView) rootView.findViewById(R.id.countTv);
    startVideoTv = (TextView) rootView.findViewById(R.id.startVidioStringTv);
    kaihuTv = (TextView) rootView.findViewById(R.id.kaihuStringTv);
    kaihuPersonTv = (TextView) rootView.findViewById(R.id.kaihuStringPersonTv);
    exitVideoTv = (TextView) rootView.findViewById(R.id.exit_vidio_tv);
    startKaihuTv = (TextView) rootView.findViewById(R.id.startkaihuStringTv);
    KhDataBean khDataBean = presenter.getKhData();
    // Without data, the tips label keeps its layout text; a non-empty tip is trimmed, and a null
    // or empty one is set as is.
    if (khDataBean != null) {
      String tipsText = khDataBean.getTipsText();
      if (!TextUtils.isEmpty(tipsText)) {
        tipsText = tipsText.trim();
      }
      startKaihuTv.setText(tipsText);
    }
    setupExitListener();
    NBSFragmentSession.fragmentOnCreateViewEnd(RecordVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment");
    return rootView;
  }

  @Override public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(RecordVideoFragment.class.getName(),isVisible());
    super.onPause();
    // The presenter is paused after super.onPause and resumed after super.onResume, which keeps it
    // in step with the fragment.
    presenter.pause();
    AppLogger.log(tag, "onPause");
  }

  @Override public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(RecordVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment");
    super.onResume();
    presenter.resume();
    AppLogger.log(tag, "onResume");
    NBSFragmentSession.fragmentSessionResumeEnd(RecordVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment");
  }

  @Override public void surfaceCreated(SurfaceHolder holder) {
    // Looks up the same view again so getSurfaceView returns it once more after surfaceDestroyed
    // cleared the field.
    surfaceView = (SurfaceView) rootView.findViewById(R.id.capture_surfaceview);
  }

  /**
   * Once the surface is destroyed, getSurfaceView() returns null until it is created again, so
   * callers must check for it.
   */
  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceView = null;
  }

  @Override public SurfaceView getSurfaceView() {
    return surfaceView;
  }

  @Override public void onTick(String str) {
    // Disabled while the countdown runs; showInfo enables it again.
    countTv.setEnabled(false);
    countTv.setText(str);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
   NBSTraceEngine.startTracingInFragment(RecordVideoFragment.class.getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(RecordVideoFragment.class.getName());
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(RecordVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(RecordVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, RecordVideoFragment.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}

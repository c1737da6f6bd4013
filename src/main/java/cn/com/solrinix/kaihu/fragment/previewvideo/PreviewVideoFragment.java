/*
 * Shows a video file for review: showVideo takes a path, puts a frame from near its start into a
 * cover image, loads the video into a VideoView and attaches the play button's listener.
 * onCreateView binds the views and attaches the confirm, exit, restart and completion listeners,
 * so showVideo and pauseVideo only work after the view exists. Exit finishes the host activity,
 * while restart asks the presenter for a FragmentConfig and has it replace the fragment in
 * R.id.fl_camera. The presenter is resumed and stopped along with the fragment, and the NBS calls
 * bracket each lifecycle step for tracing.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragment;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class PreviewVideoFragment<T extends PreviewPresenter> extends BaseFragment<T> implements PreviewView<T>, View.OnClickListener {
  private View rootView;
  private LinearLayout choosePage;
  VideoView videoView;
  private TextView confirmTv, exitTv, restartTv;

  /**
   * Created during field initialization with this fragment and attached to confirmTv in
   * onCreateView; exit and restart go through onClick instead.
   */
  private View.OnClickListener confirmListener = new ConfirmClickListener(this);

  /**
   * Needs videoView to be bound, so it is only called from onCreateView after the findViewById
   * lookup.
   */
  private void setupCompletionListener() {
    videoView.setOnCompletionListener(new CompletionListener(this));
  }

  ImageView playButton, coverImage;


  @Override public void pauseVideo() {
    videoView.pause();
  }

  /**
   * Handles only exit and restart; any other id passes straight through to the tracking calls,
   * which bracket the handling as one timed action.
   */
  @Override @SensorsDataInstrumented public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.exit_vidio_tv) {
      getActivity().finish();
    } else if (id == R.id.restrat_tv) {
      FragmentConfig config = presenter.getFragmentConfig();
      presenter.replaceFragment(R.id.fl_camera, config);
    }
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(PreviewVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment", container);
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.ax_fragment_previewvideo, null);
    choosePage = (LinearLayout) rootView.findViewById(R.id.choosePage);
    videoView = (VideoView) rootView.findViewById(R.id.videoView);

    confirmTv = (TextView) rootView.findViewById(R.id.confirm);
    restartTv = (TextView) rootView.findViewById(R.id.restrat_tv);
    confirmTv.setOnClickListener(confirmListener);
    //设置视频完成后播放的侦听器
    setupCompletionListener();
    playButton = (ImageView) rootView.findViewById(R.id.playId);

    exitTv = (TextView) rootView.findViewById(R.id.exit_vidio_tv);
    exitTv.setOnClickListener(this);
    restartTv.setOnClickListener(this);
    //设置视频缩略图
    coverImage = (ImageView) rootView.findViewById(R.id.suoleiimg);
    NBSFragmentSession.fragmentOnCreateViewEnd(PreviewVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment");
    return rootView;
  }

  @Override public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(PreviewVideoFragment.class.getName(),isVisible());
    super.onPause();
    // Pausing after super.onPause stops playback while the fragment is not in front.
    videoView.pause();
  }

  @Override public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(PreviewVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment");
    super.onResume();
    presenter.resume();
    NBSFragmentSession.fragmentSessionResumeEnd(PreviewVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment");

  }

  @Override public void onStop() {
    super.onStop();
    presenter.stop();
  }

  /**
   * Requires onCreateView to have run, since coverImage, videoView and playButton are bound there;
   * until this method runs, the play button has no click listener.
   */
  @Override public void showVideo(String urlStr) {
    MediaMetadataRetriever media = new MediaMetadataRetriever();
    //设置源
    media.setDataSource(urlStr);
    //获取某个时延上的帧，并且进行按照 MediaMetadataRetriever.OPTION_CLOSEST_SYNC的方式查找与给定的时延相连的同步帧.
    Bitmap mBitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    // The time argument is in microseconds, so OPTION_CLOSEST_SYNC returns the sync frame nearest
    // the very start of the clip, not necessarily the exact instant.
    coverImage.setImageBitmap(mBitmap);
    // The retriever is released as soon as the frame is taken; a release failure is only printed,
    // and video setup continues.
    try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
    //设置视频的路径
    videoView.setVideoPath(urlStr);
    videoView.setOnPreparedListener(new PreparedListener(this));
    playButton.setOnClickListener(new PlayClickListener(this));
    videoView.requestFocus();
  }

  @Override public void showToast(String msg) {
    // Uses the injected context field rather than getActivity(), so setContext must have been
    // called first.
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(PreviewVideoFragment.class.getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(PreviewVideoFragment.class.getName());
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(PreviewVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(PreviewVideoFragment.class.getName(),"cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PreviewVideoFragment.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}

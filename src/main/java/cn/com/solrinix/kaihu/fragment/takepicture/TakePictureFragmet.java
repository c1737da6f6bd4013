/*
 * Runs a camera capture screen: a live camera preview, a capture button, then a preview of the
 * taken photo with an upload button. Clicks go to the presenter, and the presenter calls back into
 * takePicture, showTakenPicture, enablePictureButton and refreshView. The layout switches between
 * three states. Avatar shows for the front camera, the ID-card frame for the back camera, and
 * upload after a photo is taken. The camera direction is shared through a static flag on
 * CameraView, which is copied from the presenter during view creation.
 */
package cn.com.solrinix.kaihu.fragment.takepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragment;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.view.CameraView;
import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class TakePictureFragmet<T extends TakePicturePresenter> extends BaseFragment<T> implements
		View.OnClickListener, TakePictureView<T> {

	private View rootView;
	private Context activity;
	private FrameLayout displayLayout;
	private ImageView backgroundImage;
	private TextView cancelButton;
	private TextView uploadButton;
	private ImageView pictureButton;
	private ImageView avatarPicture;
	private ImageView uploadPicture;
	private CameraView cameraView;
	private TextView tipsMessage;

	/**
	 * Copies the presenter's direction into the static CameraView flag, which every CameraView
	 * instance shares; with no presenter the flag keeps its old value.
	 */
	private void syncCameraDirection() {
		if (presenter != null) {
			CameraView.isBackCamera = presenter.isBackCamera();
		}
	}
	
	@Override
	public void takePicture(String picturePath) {
		cameraView.takePicture(picturePath);
	}
	
	/**
	 * 根据cameraDirect更新页面
	 */
	@Override
	public void refreshView() {
		if (presenter != null) {
			boolean isBackCamera = presenter.isBackCamera();
			String pictureType = presenter.getPictureType();
			if (isBackCamera) {
				if ((KhDataBean.IDCARD_FRONT.equals(pictureType)) ||
						(KhDataBean.IDCARD_BEHIND.equals(pictureType)) ||
						(KhDataBean.BANKCARD.equals(pictureType))) {
					backgroundImage.setImageResource(R.drawable.bank_card);
				}
				showIdCardLayout();
			} else {
				showAvatarLayout();
				avatarPicture.setImageResource(R.drawable.facebg);
			}
		}
	}

	@Override
	public void enablePictureButton() {
		setPictureButtonClickable(true);
	}

	/**
	 * Front-camera state: the face outline and capture button are visible, and the card frame,
	 * tips and upload controls are hidden.
	 */
	public void showAvatarLayout() {
		uploadPicture.setVisibility(View.GONE);
		pictureButton.setVisibility(View.VISIBLE);
		avatarPicture.setVisibility(View.VISIBLE);
		uploadButton.setVisibility(View.GONE);
		
		backgroundImage.setVisibility(View.GONE);
		tipsMessage.setVisibility(View.GONE);

	}

	/**
	 * Back-camera state: the card frame, tips text and capture button are visible, and the face
	 * outline and upload controls are hidden.
	 */
	public void showIdCardLayout() {
		uploadPicture.setVisibility(View.GONE);
		uploadButton.setVisibility(View.GONE);
		avatarPicture.setVisibility(View.GONE);
		
		backgroundImage.setVisibility(View.VISIBLE);
		tipsMessage.setVisibility(View.VISIBLE);
		pictureButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Post-capture state: only the taken photo and upload button stay visible, and the capture
	 * button is hidden so a second shot can't start.
	 */
	public void showUploadLayout() {
		uploadPicture.setVisibility(View.VISIBLE);
		uploadButton.setVisibility(View.VISIBLE);
		
		avatarPicture.setVisibility(View.GONE);
		backgroundImage.setVisibility(View.GONE);
		tipsMessage.setVisibility(View.GONE);
		
		pictureButton.setVisibility(View.GONE);
	}

	@Override
	public void onCameraClosed() {
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		// The click handling sits between the instrumentation enter and exit calls, so each branch
		// must fall through rather than return early.
		NBSActionInstrumentation.onClickEventEnter(view, this);
		int id = view.getId();
		if (id == R.id.btn_cancel) {
			presenter.onCancel();
		} else if (id == R.id.btn_picture) {
			// The button is disabled before capture starts so repeated taps can't start a second
			// capture; enablePictureButton turns it back on.
			setPictureButtonClickable(false);
			presenter.onTakePicture();
		} else if (id == R.id.btn_upload) {
			presenter.onUpload();
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet","cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet",container);
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater
				.inflate(R.layout.ax_fragment_webview_takepicture_new, null);
		activity = getActivity();

		displayLayout = (FrameLayout) rootView.findViewById(R.id.flDispaly);
		backgroundImage = (ImageView) rootView.findViewById(R.id.ivBackground);
		tipsMessage = (TextView) rootView.findViewById(R.id.tips_msg);
		cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
		uploadButton = (TextView) rootView.findViewById(R.id.btn_upload);
		pictureButton = (ImageView) rootView.findViewById(R.id.btn_picture);
		avatarPicture = (ImageView) rootView.findViewById(R.id.avatar_picture);
		uploadPicture = (ImageView) rootView.findViewById(R.id.upload_picture);

		pictureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		// refreshView runs before syncCameraDirection and before the CameraView exists, so it must
		// touch only the views found above.
		refreshView();
		// This runs before the CameraView is created, so the shared static flag already holds the
		// presenter's direction at that point.
		syncCameraDirection();

		cameraView = new CameraView(getActivity());
		// The presenter is handed to the preview as its display target, and the preview is then
		// placed inside the display frame.
		cameraView.setDisplayPicture(presenter);

		displayLayout.addView(cameraView);
		tipsMessage.setText(presenter.getTipsText());
		View nbsView = rootView;
		NBSFragmentSession.fragmentOnCreateViewEnd("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet","cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
		return nbsView;
	}

	@Override
	public void showTakenPicture(Bitmap bitmap) {
		showUploadLayout();
		// An opaque black background shows behind the photo wherever the bitmap does not fill the
		// view.
		uploadPicture.setBackgroundColor(0xff000000);
		uploadPicture.setImageBitmap(bitmap);
	}

	/**
	 * Null check lets the presenter call enablePictureButton before onCreateView has found the
	 * button; the call is then ignored.
	 */
	private void setPictureButtonClickable(boolean isClickable) {
		if (pictureButton != null) {
			pictureButton.setClickable(isClickable);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
	}

	
	
	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet",isVisible());
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet","cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet","cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet","cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd("cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet","cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,"cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet");
		super.setUserVisibleHint(isVisibleToUser);
	}
}

/*
 * Turns a JSON request string into capture settings and maps its "type" to a numeric callType
 * (picture 0, video 4, video-old 5). That callType chooses the fragment to open, the media bean to
 * create and the permission set to request. The bean is Parcelable so it can be stored in the
 * Bundle handed to that fragment. The JSON constructor parses first and then picks permissions,
 * because the permission choice reads the parsed callType.
 */
package cn.com.solrinix.kaihu.h5request;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoDataBean;
import cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment2;
import cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmentWrapper;
import cn.com.solrinix.kaihu.log.AppLogger;
import cn.com.solrinix.kaihu.permission.PermissionGroups;
import cn.com.solrinix.sdk.kaihu.R;

import org.json.JSONException;
import org.json.JSONObject;

public class KhDataBean implements Parcelable, FragmentView {
	public static class KhDataArgumentException extends IllegalArgumentException {
		public KhDataArgumentException(String msg) {
			super(msg);
		}

	}

	public static final String IDCARD_FRONT = "idcard-front";
	public static final String IDCARD_BEHIND = "idcard-behind";
	public static final String BANKCARD = "bankcard";
	final String PICTURE = "picture";
	final String VIDEO = "video";
	final String VIDEO_OLD = "video-old";
	final String FRONT = "front";
	final String BEHIND = "behind";

	private int callType = -1; // 应用层调用类型 0 拍照 4 新视频面签 5 老视频面签
	private String direction;
	private String callback;
	private int maxLongTime;
	private float ratio;

	private PreviewVideoDataBean previewVideoDataBean;
	private String permissionTips;// 获取SDK权限不足时的提示内容
	private String[] perms;// 需要申请的权限组
	private String tipsText;
	private String videoText;
	private String pictype;
	private String position;
	private String titleString;
	private String addDefaultBGImageView;
	
	/**
	 * The no-argument form sets callType 6, which matches no parsed type. getFragmentIntent then
	 * picks the video fragment and the media factory picks a picture bean.
	 */
	public KhDataBean() {
		super();
		callType = 6;
	}

	public String getAddDefaultBGImageView() {
		return addDefaultBGImageView;
	}

	public int getCallType() {
		return callType;
	}

	public String getCallback() {
		return callback;
	}

	public H5Request getDealH5Request(Activity activity) {
		H5Request mH5Request = new H5Request(this, activity);
		return mH5Request;
	}

	public String getDirection() {
		return direction;
	}

	public FragmentConfig getFragmentIntent() {
		FragmentConfig intent = null;
		int CallType = getCallType();

		// -1 means the JSON "type" matched none of the known values, so no fragment is chosen.
		if ((CallType == -1)) {
			return null;
		}

		Bundle bundle = new Bundle();
		// Only 0 opens the picture fragment; 4, 5 and 6 all open the video-recording fragment,
		// each with this bean stored under its own Bundle key.
		if (CallType == 0) {
			bundle.putParcelable("PICTRUEBEAN", this);
			intent = new TakePictureFragmentWrapper(bundle);
		} else {
			bundle.putParcelable("RECORDVIDEO", this);
			intent = new RecordVideoFragment2(bundle);
		}
		return intent;
	}

	public boolean getIsBehindCameraDirection() {
		String direction = getDirection();
		if (direction == null) {
			return false;
		}
		// True only when direction is exactly "behind"; null, "front" or any other text gives
		// false.
		return !direction.equals(FRONT) && direction.equals(BEHIND);
	}

	public int getMaxLongTime() {
		return maxLongTime;
	}

	public String getPermissionTips() {
		return permissionTips;
	}

	public String[] getPerms() {
		return perms;
	}

	public String getPictype() {
		return pictype;
	}

	public String getPosition() {
		return position;
	}

	public PreviewVideoDataBean getPreviewVideoDataBean() {
		return previewVideoDataBean;
	}

	public float getRatio() {
		return ratio;
	}

	public String getTipsText() {
		return tipsText;
	}

	public String getTitleString() {
		return titleString;
	}

	public String getVideoText() {
		return videoText;
	}

	public boolean isHavePictype() {
		// False only for 0 and 5. For example, 4, 6 and the unparsed -1 all return true.
		if ((callType != 0) && (callType != 5)) {
			return true;
		} else {
			return false;
		}
	}

	// 多媒体实体
	public MultimediaBean multimediaBeanFactoryCreate(String onlyCaptchaNumber) {
		MultimediaBean con = null;
		// 根据Cameratype创建不同的实体
		int CallType = getCallType();

		if ((CallType == -1)) {
			return null;
		}
		// Only the new video type gets a video bean; 0, 5 and 6 all get a picture bean.
		if ((CallType == 4)) {
			con = new VideoMediaBean(onlyCaptchaNumber);
		} else {
			con = new PictureMediaBean(onlyCaptchaNumber);
		}
		return con;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setMaxLongTime(int maxLongTime) {
		this.maxLongTime = maxLongTime;
	}

	/**
	 * Video (4) asks for the video permission group and the other parsed types ask for the camera
	 * group. With -1, perms and permissionTips stay null.
	 */
	private void setPermissionStringAndTips(Context context) {

		int callType = getCallType();
		if (callType == -1) {
			return;
		}
		if (callType == 4) {
			perms = PermissionGroups.VIDEO_PERMISSIONS;
			permissionTips = context.getString(R.string.rationale_im_video);
		} else {
			perms = PermissionGroups.CAMERA_PERMISSIONS;
			permissionTips = context.getString(R.string.rationale_im_camera);
		}
	}

	public void setPreviewVideoDataBean(PreviewVideoDataBean previewVideoDataBean) {
		this.previewVideoDataBean = previewVideoDataBean;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	/**
	 * "{ \"callback\":\"cameraCallBack\", \"type\":\"video\", \"pictype\":\"fadasf\", \"direction\":\"front\", \"tipsText\":\"请努力\", \"videoText\":\"请真诚\", \"ratio\":\"2.12\" }"
	 */
	private void setValue(String json) {
		JSONObject jsonObj;
		try {
			// "callback" and "type" are read with getString, so a missing key throws
			// JSONException. That is logged and rethrown as KhDataArgumentException. The other
			// keys are optional, so a missing string becomes "" and a missing maxLongTime becomes
			// 0.
			jsonObj = new JSONObject(json);
			String callback = jsonObj.getString("callback");
			String type = jsonObj.getString("type");
			// A missing direction falls back to "behind", so the back camera is the default.
			String direction = jsonObj.optString("direction", BEHIND);
			pictype = jsonObj.optString("pictype");
			int maxLongTime = jsonObj.optInt("maxLongTime");
			String tipsText = jsonObj.optString("tipsText");
			String videoText = jsonObj.optString("videoText");
			String ratio = jsonObj.optString("ratio");
			position = jsonObj.optString("position");
			titleString = jsonObj.optString("titleString");
			
			
			addDefaultBGImageView = jsonObj.optString("addDefaultBGImageView");
			// An unknown type leaves callType at -1, which the fragment, media and permission
			// methods all treat as "nothing to do".
			if (type != null) {
				if (type.equals(PICTURE)) {
					callType = 0;
				} else if (type.equals(VIDEO)) {
					callType = 4;
				} else if (type.equals(VIDEO_OLD)) {
					callType = 5;
				}
			}
			setTipsText(tipsText);
			// Both video types get a default prompt when tipsText is empty, but the video-reading
			// text below is defaulted only for type 4.
			if (TextUtils.isEmpty(tipsText) && ((callType == 4) || (callType == 5))) {
				setTipsText("请将您的头部、肩部与轮廓区域贴合,请在录制时大声朗读“本人自愿开户”");
			}
			setVideoText(videoText);
			if (TextUtils.isEmpty(videoText) && callType == 4) {
				setVideoText("请用普通话朗读|本人自愿开户");
			}
			// An empty ratio becomes 1.0 and "2.12" becomes 2.12f. Non-numeric text throws
			// NumberFormatException, which the JSONException handler does not catch.
			setRatio(TextUtils.isEmpty(ratio) ? 1.0F : Float.parseFloat(ratio));
			setCallback(callback);
			setDirection(direction);
			setMaxLongTime(maxLongTime);
		} catch (JSONException e) {
			AppLogger.error("TAGlog", e.getMessage());
			throw new KhDataArgumentException("解析数据异常");
		}
	}

	public void setTipsText(String tipsText) {
		this.tipsText = tipsText;
	}

	public void setVideoText(String videoText) {
		this.videoText = videoText;
	}

	/**
	 * Android's Parcelable contract requires this static CREATOR field to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<KhDataBean> CREATOR = new KhDataBeanCreator();

	public KhDataBean(String json, Context context) {
		setValue(json);
		setPermissionStringAndTips(context);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in the same order the Parcel constructor reads them, and the two must
		// stay aligned. position, titleString and addDefaultBGImageView are not written, so a copy
		// rebuilt from a Parcel has them null.
		dest.writeInt(this.callType);
		dest.writeInt(this.maxLongTime);
		dest.writeFloat(this.ratio);
		dest.writeString(this.callback);
		dest.writeString(this.direction);
		dest.writeStringArray(this.perms);
		dest.writeString(this.permissionTips);
		dest.writeParcelable(this.previewVideoDataBean, flags);
		dest.writeString(this.tipsText);
		dest.writeString(this.videoText);
		dest.writeString(this.pictype);
	}

	protected KhDataBean(Parcel dest) {
		this.callType = dest.readInt();
		this.maxLongTime = dest.readInt();
		this.ratio = dest.readFloat();
		this.callback = dest.readString();
		this.direction = dest.readString();
		// createStringArray restores the perms array written by writeStringArray, including a null
		// array.
		this.perms = dest.createStringArray();
		this.permissionTips = dest.readString();
		this.previewVideoDataBean = dest.readParcelable(PreviewVideoDataBean.class.getClassLoader());
		this.tipsText = dest.readString();
		this.videoText = dest.readString();
		this.pictype = dest.readString();
	}

}

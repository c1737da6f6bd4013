/*
 * Shows the status of the user's account application at a broker, and lets the user refresh that
 * status or continue in the broker's own app. The BrokerModel comes from the "myBroker" argument,
 * which is also cached, or from the cache if reading the arguments throws. With no model, the host
 * activity is replaced by one of two account-opening screens. Continuing either shows a download
 * dialog driven by ApkDownloader or launches the installed broker app through an explicit
 * component with the user's details as extras. The static bModel and instance let the static
 * BrokerAppInstalledReceiver open the broker app once the matching package is installed, while a
 * fragment is alive.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.ApkDownloader;
import com.pelrezo.framework.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的券商信息
 */
public class MyAccountMyBrokerDetailFragment extends BaseFragment {
	private TextView tv_trader_status, tv_download_tip, tv_progress;
	private ImageView trader_img;
	private TextView trader_name, trader_desc;
	private Button btn_reopen, btn_refresh_open, btn_to_download;
	private ProgressBar pbBar;// 下载进度
	private RelativeLayout pb_root;// 下载进度 ,progressbar跟提示文字
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private View dialogView;// 安装app提示dialog 的view
	private Dialog dialog; // 安装提示dialog
	/**
	 * These launch values are reassigned in toUpdateBrokerStatus just before use, so the
	 * callback_name set in initView is replaced at launch time.
	 */
	private String channel, lcs_uid, phone, callback_name, callback_id, broker_code;
	/**
	 * Set on every click of the continue button, before the broker app is launched.
	 */
	private int type; // 0-转户||1-开户
	/**
	 * Static, so it is shared by all instances and by the receiver, and the last assignment wins,
	 * including a refresh result.
	 */
	private static BrokerModel bModel; // 方便接收广播调用toOpenBrokerApp(BrokerModel model)through singleTon
	private SimpleDateFormat sdFormat; // 日期转成MM-dd HH:mm格式
	private TextView pay_notices; // 开通提示
	/**
	 * Set in initData and cleared in onDestroy only if it still points to this fragment.
	 */
	private static MyAccountMyBrokerDetailFragment instance; // 当前实例

	@Override
	public int getContentViewLayoutId() {
		return R.layout.activity_myaccount_mybroker_detail;
	}

	@Override
	public void initData() {
		// Set before initView, so the receiver can reach this fragment as soon as the model is
		// known.
		instance = this;
		initView();
		initVData();
	}

	public static MyAccountMyBrokerDetailFragment getInstance() {
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the reference, and clearing it here would cut
		// that instance off from the receiver.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void reloadData() {
	}

	private void initVData() {
		loadData(true);
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		sdFormat = new SimpleDateFormat("MM-dd HH:mm");
		btn_refresh_open = (Button) contentView.findViewById(R.id.btn_refresh_open);
		btn_reopen = (Button) contentView.findViewById(R.id.btn_reopen);
		trader_img = (ImageView) contentView.findViewById(R.id.iv_trader_img);
		trader_name = (TextView) contentView.findViewById(R.id.tv_trader_name);
		trader_desc = (TextView) contentView.findViewById(R.id.tv_trader_desc);
		tv_trader_status = (TextView) contentView.findViewById(R.id.tv_trader_status);
		pay_notices = (TextView) contentView.findViewById(R.id.pay_notices);
		channel = "licaishi";
		lcs_uid = UserUtil.getUserPlatformId(getActivity());
		phone = UserUtil.getUserPhone(getActivity());
		callback_name = "com.sina.licaishi.ui.activity.MainActionBarActivity";
		callback_id = "com.sina.licaishi";
		initViewListener();
		try {
			// If getArguments() returns null, the exception sends the code to the cache. A missing
			// key returns null without throwing, so in that case the cache is not read.
			bModel = (BrokerModel) getArguments().getSerializable("myBroker");
			if (bModel != null) {
				LcsUtil.saveCacheModel(getActivity(), bModel);
			}
		} catch (Exception e) {
			bModel = (BrokerModel) LcsUtil.getCacheModel(getActivity(), BrokerModel.class);
		}
		// The redirect depends on whether a phone is stored. setViewData below then returns early
		// on null, so nothing is drawn before the activity finishes.
		if (bModel == null) {
			if (!TextUtils.isEmpty(UserUtil.getUserPhone(getActivity()))) {// 跳转到开户流程
				startActivity(new Intent(getActivity(), StocksAccountAndTransactionActivity.class));
				getActivity().finish();
			} else {// 跳转到开户流程
				startActivity(new Intent(getActivity(), MyAccountActivity.class));
				getActivity().finish();
			}

		}
		setViewData(bModel);
	}

	private void initViewListener() {
		btn_refresh_open.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				toRefreshAccount();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_reopen.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// A status of "0" sends type 0 to the broker app; any other status, null included,
				// sends type 1.
				String user_status = bModel.getUser_status();
				type = 1;
				if ("0".equals(user_status)) { // 转户
					type = 0;
				}
				// The package name from the model decides between the download dialog and a direct
				// launch.
				if (!LcsUtil.hasThisApp(MyAccountMyBrokerDetailFragment.this.getActivity(),
						bModel.getAndroid_pkg_name())) {// 未安装
					tipDownload(bModel);
				} else {// 已安装
					toOpenBrokerApp(bModel);
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}


	private void toInstallBrokerApp(final BrokerModel model) {
		String android_pkg_name = model.getAndroid_pkg_name();
		String android_url = model.getAndroid_url();
		// With no download URL, the dialog closes and a toast with the URL appended appears, and
		// no download starts.
		if (TextUtils.isEmpty(android_url)) {
			dialog.dismiss();
			LogUtils.toast(LCSApp.getInstance(), "\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef,pkgurl= " + android_url);
			return;
		}
		ApkDownloader downloader = new ApkDownloader(getActivity());
		downloader.setDownloadListener(new ApkDownloader.DownloadListener() {

			@Override
			public void onProgress(int progress) {
				// Progress arrives as a percentage, for example 42 shows "42%". These views are
				// bound in tipDownload, which always runs before this download starts.
				tv_progress.setText(progress + "%");
				pbBar.setProgress(progress);
			}

			@Override
			public void onFailed() {
				// On failure the dialog stays open in its progress state, and tapping outside no
				// longer cancels it.
				LogUtils.toast(LCSApp.getInstance(), "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
			}

			@Override
			public void onComplete(String pkgName, String newPath) {
				// The dialog closes only when the download completes. Opening the app after
				// install is handled by BrokerAppInstalledReceiver.
				dialog.dismiss();
			}


		});
		downloader.download(android_pkg_name, model.getName(), android_url, false);
	}

	private void toOpenBrokerApp(final BrokerModel model) {
		toUpdateBrokerStatus(model);
	}

	private void toRefreshAccount() {
		showProgressBar();
		// On success the static bModel is replaced and the views are redrawn, so later clicks and
		// the receiver use the refreshed model.
		BrokerApi.getNewMyBrokerStatus(MyAccountMyBrokerDetailFragment.class.getSimpleName(), this, getActivity(),
				bModel.getBroker_u_id(), new VolleyCallback<BrokerModel>() {

					@Override
					public void onFailure(int reason, String desc) {
						dismissProgressBar();
						LogUtils.toast(LCSApp.getInstance(), desc);
					}

					@Override
					public void onSuccess(BrokerModel model) {
						dismissProgressBar();
						bModel = model;
						setViewData(bModel);
					}
				});
	}

	/**
	 * 打开券商app继续开户流程
	 * 
	 */
	private void toUpdateBrokerStatus(BrokerModel model) {
		// These values are read again at launch time, so the extras reflect the user stored when
		// the launch happens.
		channel = "licaishi";
		lcs_uid = UserUtil.getUserPlatformId(getActivity());
		phone = UserUtil.getUserPhone(getActivity());
		callback_name = "com.sina.licaishi.ui.activity.MainTabActivity";
		callback_id = "com.sina.licaishi";
		broker_code = model.getCode();
		String android_pkg_name = model.getAndroid_pkg_name();
		String android_main_activity = model.getAndroid_main_activity();
		// The checks run in order: package, then main activity, then user id. Each failure toasts
		// and returns without launching.
		if (TextUtils.isEmpty(android_pkg_name)) {
			LogUtils.toast(LCSApp.getInstance(), "\u5238\u5546Android_pkgName\u4e3a\u7a7a!");
			return;
		} else if (TextUtils.isEmpty(android_main_activity)) {
			LogUtils.toast(LCSApp.getInstance(), "\u5238\u5546Android_mainActivity\u4e3a\u7a7a!");
			return;
		} else if (TextUtils.isEmpty(lcs_uid)) {
			LogUtils.toast(LCSApp.getInstance(), "lcs_uid\u4e3a\u7a7a!");
			return;
		}
		Intent intent = new Intent();
		// The explicit component targets the broker app directly. FLAG_ACTIVITY_NEW_TASK lets it
		// start in its own task.
		intent.setComponent(new ComponentName(android_pkg_name, android_main_activity));
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("channel", channel);
		intent.putExtra("lcs_uid", lcs_uid);
		intent.putExtra("phone", phone);
		intent.putExtra("type", type);
		intent.putExtra("broker_code", broker_code);
		intent.putExtra("callback_id", callback_id);
		intent.putExtra("callback_name", callback_name);
		// These four extra keys are added only when the broker code matches this one value. Other
		// brokers get only the common extras.
		if (TextUtils.isEmpty(model.getCode()) == false) {
			if (model.getCode().equals("xsdzq")) {
				intent.putExtra("hundsunappcall", "hundsunappcall.com");
				intent.putExtra("actionid", "sjkh_xsdzq_lcs");
				intent.putExtra("srcapp", "xsdzq_licaishi");
				intent.putExtra("extrastring", "");
			}
		}
		startActivity(intent);
		// The host activity is finished once the broker app is started.
		getActivity().finish();
	}

	/**
	 * 设置界面数据
	 * 
	 * @param model
	 */
	public void setViewData(BrokerModel model) {
		// A null model leaves all views unchanged.
		if (model == null) {
			return;
		}
		// The logo is loaded from the model's iOS icon URL.
		imageLoader.displayImage(model.getIos_icon(), trader_img);
		trader_name.setText(model.getName());
		// The button text is reset on every call, and only status "0" changes it, so a redraw
		// after a status change does not keep stale text.
		btn_reopen.setText("\u7ee7\u7eed\u5f00\u6237");
		String desc = "";
		// 0转户中 1开户申请中 2已经受理 3已经绑定
		String user_status = model.getUser_status();
		// Statuses "1", "2" and "3" share the same yellow status color and differ in text and
		// label. Status "0" also renames the button, and any other value, null included, only sets
		// the label.
		if (TextUtils.isEmpty(user_status) == false && user_status.equals("1")) {
			tv_trader_status.setText("\u60a8\u5df2\u8fdb\u5165\u5f00\u6237\u6d41\u7a0b\uff0c\u8bf7\u70b9\u51fb\u7ee7\u7eed\u5b8c\u6210\u5f00\u6237");
			tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
			desc = "\u5f00\u6237\u7533\u8bf7\u4e2d";
		} else if (TextUtils.isEmpty(user_status) == false && user_status.equals("2")) {
			tv_trader_status.setText("\u60a8\u7684\u5f00\u6237\u5df2\u7ecf\u53d7\u7406\uff0c\u8bf7\u70b9\u51fb\u7ee7\u7eed\u5b8c\u6210\u5f00\u6237");
			tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
			desc = "\u5df2\u7ecf\u53d7\u7406";
		} else if (TextUtils.isEmpty(user_status) == false && user_status.equals("3")) {
			tv_trader_status.setText("\u60a8\u5df2\u7ecf\u5b8c\u6210\u5f00\u6237");
			tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
			desc = "\u5df2\u7ed1\u5b9a";
		} else if (TextUtils.isEmpty(user_status) == false && user_status.equals("0")) {
			btn_reopen.setText("\u91cd\u65b0\u8f6c\u6237");
			tv_trader_status.setText("\u60a8\u7684\u8f6c\u6237\u7533\u8bf7\u5df2\u7ecf\u53d7\u7406\uff0c\u8bf7\u70b9\u51fb\u7ee7\u7eed\u5b8c\u6210\u5f00\u6237");
			tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
			desc = "\u8f6c\u6237\u4e2d";
		} else {
			desc = "\u672a\u77e5\u72b6\u6001";
		}
		String time = model.getUser_u_time();
		String usedDate = "";
		// A time string in "yyyy-MM-dd HH:mm:ss" form is shown in the shorter "MM-dd HH:mm" form.
		// If parsing fails, the raw creation time from the model is shown instead.
		if (!TextUtils.isEmpty(time)) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = formatter.parse(time);
				usedDate = sdFormat.format(date);
			} catch (Exception e) {
				usedDate = model.getUser_c_time();
			}
		} else {
			// With no update time, the current time is shown.
			usedDate = sdFormat.format(new Date());
		}
		// A bound account ("3") shows the broker's formatted account id. Every other status shows
		// a masked phone number.
		if ("3".equals(user_status)) {
            trader_desc.setText(desc + " | " + model.getBroker_uid_fmt() + " | " + usedDate);
        } else {
            String phone = UserUtil.getUserPhone(getActivity());
            if (!TextUtils.isEmpty(phone) && phone.length() > 4) {
                // Only the last four digits are kept, for example a phone ending in 5678 shows
                // "*** **** 5678". A phone of four characters or fewer leaves the middle slot
                // blank.
                String tail = phone.substring(phone.length() - 4, phone.length());
                trader_desc.setText(desc + " | *** **** " + tail + " | " + usedDate);
            } else {
                trader_desc.setText(desc + " |    | " + usedDate);
            }
        }
	}

	private void loadData(boolean refresh) {
	}

	/*
	 * 下载券商 app前的提示dialog
	 */
	public void tipDownload(final BrokerModel curBroker) {
		// The dialog view and the dialog are built once and then reused. The child views are
		// looked up and reset on every call, so a reopened dialog always starts at the download
		// prompt.
		if (dialogView == null) {
			dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_broker_download, null);
		}
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		tv_download_tip = (TextView) dialogView.findViewById(R.id.tv_download_tip);
		tv_progress = (TextView) dialogView.findViewById(R.id.tv_progress);
		btn_to_download = (Button) dialogView.findViewById(R.id.to_download);
		pbBar = (ProgressBar) dialogView.findViewById(R.id.pb_loading);
		pb_root = (RelativeLayout) dialogView.findViewById(R.id.pb_root);
		tv_download_tip.setText("\u5f00\u6237\u9700\u4e0b\u8f7d\u5e76\u5b89\u88c5" + curBroker.getName() + "\u5ba2\u6237\u7aef");
		pb_root.setVisibility(View.GONE);
		pbBar.setProgress(0);
		tv_progress.setText("");
		btn_to_download.setVisibility(View.VISIBLE);
		btn_to_download.setText("\u7acb\u5373\u4e0b\u8f7d");
		// The listener is replaced on every call, so it captures the broker passed this time.
		btn_to_download.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// After the download starts, the dialog switches to the progress view, and outside
				// taps stop closing it so the progress views stay in use.
				toInstallBrokerApp(curBroker);
				pb_root.setVisibility(View.VISIBLE);
				btn_to_download.setVisibility(View.GONE);
				tv_download_tip.setText("\u6b63\u5728\u4e0b\u8f7d,\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85...");
				btn_to_download.setClickable(false);
				dialog.setCanceledOnTouchOutside(false);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 监听券商app安装完成,安装后打开券商app
	 */
	public static class BrokerAppInstalledReceiver extends BroadcastReceiver {
		/**
		 * An added-package broadcast carries data of the form "package:<name>". The
		 * eight-character prefix is cut off, so "package:com.example.app" becomes
		 * "com.example.app".
		 */
		private int PACKAGE_NAME_START_INDEX = 8;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getDataString();
				if (packageName != null && packageName.length() > PACKAGE_NAME_START_INDEX) {
					packageName = packageName.substring(PACKAGE_NAME_START_INDEX);
					// The broker app opens only if the installed package matches the current
					// static model and a fragment instance is still alive to launch it.
					if (bModel != null && packageName.equals(bModel.getAndroid_pkg_name())
							&& getInstance() != null) {
						getInstance().toOpenBrokerApp(bModel);
					}
				}
			}

		}
	}
}

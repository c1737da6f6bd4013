/*
 * Shows a bottom share sheet and carries out the option the user taps. createShareDialog builds
 * the dialog and routes every button to onClick, which dispatches to Weibo, WeChat, the system
 * browser, link copying, a page refresh hook or cancel, and then always dismisses the dialog.
 * WeChat and Weibo taps also send analytics events with a button index. shareLinkByWechat
 * assembles a ShareModel from the shared values in Constants and consumes the static bitmaps kept
 * there, so each is used by one share only.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.WebUtils;
import com.sina.licaishi_discover.sections.utils.ShareHelper;
import com.sina.licaishilibrary.constants.Constants;

/**
 * 新浪微博和微信分享界面
 */
@NBSInstrumented
public class BaseLinkShareActivity extends BaseShareActivity implements View.OnClickListener {
	public final static int SHARE_TALK = 0;
	public final static int SHARE_TRADETIME_A = 1;
	public final static int SHARE_TRADETIME_GOLD = 2;
	public LinearLayout ll_talk_center;

	/**
	 * Created anew by each createShareDialog call; onClick dismisses it, so createShareDialog must
	 * have run before any click arrives.
	 */
	private Dialog shareDialog; // 微信分享界面
	

	protected Bitmap shareBitmap;
	/**
	 * Records the last tapped option as a numeric code, overwritten on each click.
	 */
	private int button_name;
	private int share_status = 3;
	private int share_type;
	private int share_position;
	private String share_relation_id;
	private Bundle share_data;
	private boolean isService;
	

	/**
	 * 
	 * @param talk
	 *            聊股中心类别
	 * @param isService
	 *            分享服务
	 */
	@SuppressLint("InflateParams")
	public void createShareDialog(boolean talk, boolean isService) {
		this.isService = isService;
		shareDialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflate = LayoutInflater.from(this);
		View view = inflate.inflate(R.layout.dialog_share, null);
		shareDialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window is customised, because AlertDialog installs its
		// own content when first shown and would override a content view set earlier.
		shareDialog.show();
		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_dialog_style);
		window.setContentView(view);
		window.setBackgroundDrawableResource(R.drawable.dialog_bg);

		// Clearing the decor padding and using MATCH_PARENT width lets the sheet span the full
		// screen width at the bottom.
		window.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);

		// 得到布局里面的控件
		ImageView tv_copy_link = (ImageView) view.findViewById(R.id.iv_copy_link);
		ImageView tm_talk_center = (ImageView) view.findViewById(R.id.iv_talk_center);
		ImageView tv_weibo = (ImageView) view.findViewById(R.id.iv_weibo);
		ImageView tv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);
		ImageView tv_wechat_user = (ImageView) view.findViewById(R.id.iv_wechat_user);
		ImageView tv_browser = (ImageView) view.findViewById(R.id.iv_browser);
		ImageView tv_refresh = (ImageView) view.findViewById(R.id.iv_share_refresh);
		TextView tv_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		
		ll_talk_center = (LinearLayout) view.findViewById(R.id.ll_talk_center);

		tm_talk_center.setOnClickListener(this);
		tv_weibo.setOnClickListener(this);
		tv_wechat.setOnClickListener(this);
		tv_wechat_user.setOnClickListener(this);
		tv_browser.setOnClickListener(this);
		tv_copy_link.setOnClickListener(this);
		tv_refresh.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		// With talk false, the talk-center and both trade-time rows are hidden, leaving only the
		// general share options.
		if (!talk) {
			view.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
			view.findViewById(R.id.ll_tradetime_a).setVisibility(View.GONE);
			view.findViewById(R.id.ll_tradetime_gold).setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_weibo:
			shareByWeiBo();
			// Weibo shares first and reports afterwards, while the WeChat branches report before
			// sharing.
			ShareHelper.INSTANCE.shareReport("news",this);
			break;
		case R.id.iv_wechat:
			ShareHelper.INSTANCE.shareReport("news",this);
			// The flag false means the iv_wechat button; iv_wechat_user passes true.
			shareLinkByWechat(this, false, null);
			button_name = 4; // 微信
			ReportEvent event0 = new ClickEvent();
			event0.setEventName("新闻详情页_分享");
			event0.setButtonIndex("0");
			EventReporter.report(event0);
			break;
		case R.id.iv_wechat_user:
			ShareHelper.INSTANCE.shareReport("news",this);
			shareLinkByWechat(this, true, null);

			ReportEvent event1 = new ClickEvent();
			event1.setEventName("新闻详情页_分享");
			event1.setButtonIndex("1");
			EventReporter.report(event1);
			button_name = 5; // 微信朋友圈
			break;
		case R.id.iv_browser:
			WebUtils.openSysBrowser(this, Constants.SHARE_URL);
			break;
		case R.id.iv_copy_link:
			copyShareLink();
			break;
		case R.id.iv_share_refresh:
			// Refresh does nothing unless a listener was set through setRefreshListener.
			if (refreshListener != null) {
				refreshListener.refreshPage();
			}
			break;
		case R.id.iv_talk_center:
			share_position = SHARE_TALK;
			button_name = 0; // 聊股中心
			break;
		case R.id.btn_cancel:
			button_name = 8; // 取消
			break;
		}
		// Runs for every id, including ones with no case, so any tap closes the sheet.
		shareDialog.dismiss();
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	private RefreshListener refreshListener;

	public interface RefreshListener {
		public void refreshPage();
	}

	public void sendLinkMessage(boolean isInstallMessage, boolean isInstallText) {
	}

	@Override
	public void reloadData() {

	}

	/**
	 * 微博分享
	 * 
	 */
	public void shareByWeiBo() {
		// 微博
		sendMessage(true, true);
		button_name = 3; // 微博
		ReportEvent event = new ClickEvent();
		event.setEventName("新闻详情页_分享");
		event.setButtonIndex("2");
		EventReporter.report(event);
	}

	public void shareLinkByWechat(Context context, Boolean isWechatUser, Bitmap model_bitmap) {
		String share_title = Constants.SHART_TITLE;
		String share_url = Constants.SHARE_URL;
		String share_path = Constants.SHARE_SMALL_PATH;
		String share_summary = Constants.SHARE_SUMMARY;
		
		// Only when Constants.SHARE_TYPE is 3 and the flag is true is the summary dropped; all
		// other cases keep Constants.SHARE_SUMMARY.
		if(Constants.SHARE_TYPE == 3){
			if(isWechatUser) {
				share_summary = null;
			}
		}
		
		ShareModel shareModel = new ShareModel();
		shareModel.mShare_title = share_title;
		shareModel.mShare_url = share_url;
		shareModel.mShare_summary = share_summary;
		shareModel.small_title = share_title;
		shareModel.smallPath = share_path;
		if (Constants.SHARE_SMALL_BITMSP != null) {
			// The thumbnail is scaled to a fixed 350×300, and the id is read from preferences only
			// when a thumbnail exists.
			shareModel.mShareBitmap = Bitmap.createScaledBitmap(Constants.SHARE_SMALL_BITMSP, 350, 300, true);
			shareModel.smallId = LcsSharedPreferenceUtil.read_xcx_id(context);
			// The mini-program thumbnail goes with this share only.
			Constants.SHARE_SMALL_BITMSP = null;
		}
		// A bitmap passed in by the caller takes precedence; the stored SHARE_BITMAP is used and
		// cleared only when none is given.
		if (model_bitmap == null && Constants.SHARE_BITMAP != null) {
			model_bitmap = Constants.SHARE_BITMAP;
			Constants.SHARE_BITMAP = null;
		}

		shareModel.SHARE_SMALL_TYPE = Constants.SHARE_SMALL_TYPE;
		// Both stored bitmaps have been cleared by this point, so a repeat share without new
		// Constants values goes out without them.
		BaseShareUtil.shareByWechat(context, isWechatUser, model_bitmap, shareModel);
	}
}

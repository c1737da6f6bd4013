/*
 * Builds a broker login or trading URL from the fragment's arguments and the signed-in user, loads
 * it in an X5 web view, and connects the page back to the app. initData runs initMData to read the
 * arguments into fields, then initView assembles broker_url, configures the web view and loads it.
 * The page talks to the app through JS prompts carrying JSON: login records a broker login through
 * BrokerApi, and setTitle sets the screen title. Four trade-list URLs are opened in a separate web
 * view activity through the handler. A file chooser request stores its callback in a field that
 * onActivityResult later completes, and the back key or home button asks before finishing the
 * activity.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.uilib.browser.SinaWebView;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.IsMyBrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyaccountWebViewActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.StringUtil;
import com.pelrezo.framework.util.LogUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebSettings.PluginState;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MyAccountBrokerLoginFragment extends BaseFragment {
	private static final String TAG = MyAccountBrokerLoginFragment.class.getSimpleName();
	/**
	 * Built once in initView. Only the trade_url branch clears it first; the other branches
	 * append, so they rely on it still being empty.
	 */
	private StringBuffer broker_url = new StringBuffer();
	
	private SinaWebView frame_for_broker_login;
	
	private ImageView close_mybrokerlist;
	private TextView add_mybrokerlist;
	private LinearLayout ll_mybrokerlist;
	

	
	private String lcs_uid;
	private String lcs_u_name;
	private String lcs_u_image;
	private String channel;
	/**
	 * initMData overwrites these defaults with argument values, which can be null. The
	 * TextUtils.isEmpty checks in initView treat null and "" the same way.
	 */
	private String broker_uid = "";
	private String operation = "";
	private String market = "";
	private String symbol = "";
	private String trade_url = "";
	private String broker_login_url;
	/**
	 * Broker code read from the arguments. The value "lhzq" turns on the add-to-my-brokers bar and
	 * the success toast.
	 */
	private String code;
	/**
	 * newurl and title are written by MyWebViewClient just before it posts message 1, and the
	 * handler reads them when it opens the list activity.
	 */
	private String newurl;
	private String title;
	private boolean islogin;
	private String ios_open_type = "";
	/**
	 * Kept in a field so the negative button's listener can dismiss the same dialog instance.
	 */
	private MaterialDialog materialDialog;
	
	/**
	 * Each chooser request sets only one of these two callbacks. onActivityResult completes
	 * whichever is non-null and then clears it.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private ValueCallback<Uri> mUploadMessage;
	
	private final static int FILECHOOSER_RESULTCODE = 1;

	/**
	 * True only when code equals "lhzq". Together with islogin, it decides whether the top bar
	 * listeners and the my-broker check are set up.
	 */
	private boolean isfrom_tiger;
    
	/**
	 * Cached in onAttach and cleared in onDetach, so callbacks that arrive after detach see null
	 * here.
	 */
	private FragmentActivity mActivity;
	
	
	@Override
	public void onAttach(Context context) { // 绑定Activity
		super.onAttach(context);
		mActivity = getActivity();
	}
	@Override
	public void onDetach() {// 解绑
		super.onDetach();
		mActivity = null;
	}

	/**
	 * Posts channel and broker_id through BrokerApi. The add button calls it with code as the
	 * channel and an empty broker id; the JS "login" message calls it with the page's values.
	 */
	private void brokerLoginHis(String channel, String broker_id) {
		BrokerApi.brokerLoginHis(MyAccountBrokerLoginFragment.class
						.getSimpleName(), MyAccountBrokerLoginFragment.this,
						MyAccountBrokerLoginFragment.this.getActivity(),
						channel, broker_id, new VolleyCallback() {

							@Override
							public void onFailure(int errorCode, String message) {
								System.out.println(message.toString());

							}

							@Override
							public void onSuccess(Object response) {
								if("lhzq".equals(code)){
									LogUtils.showToast(mActivity, "添加券商成功");
									ll_mybrokerlist.setVisibility(View.GONE);
								}
							}
						});
	}

	/**
	 * A value of 0 from is_my_broker means the broker is not yet in the user's list, so the bar
	 * offering to add it is shown. Any other value hides the bar. On failure, visibility stays as
	 * the layout sets it.
	 */
	private void checkoutCurrBrokerAddMyBroker(final String broker_id) { // 查询当前券商是否已加入我的券商
		BrokerApi.isAddMyBroker(MyAccountBrokerLoginFragment.class.getName(),
				MyAccountBrokerLoginFragment.this,
				MyAccountBrokerLoginFragment.this.getActivity(), broker_id,
				new VolleyCallback<IsMyBrokerModel>() {

					@Override
					public void onFailure(int errorCode, String message) {

					}

					@Override
					public void onSuccess(IsMyBrokerModel response) {

						if (response.getIs_my_broker() == 0) {
							ll_mybrokerlist.setVisibility(View.VISIBLE);
						} else {
							ll_mybrokerlist.setVisibility(View.GONE);
						}

					}
				});
	}

	@Override
	public void reloadData() {
		
	}

	@Override
	public void initData() {
		// initMData must run before initView, because initView reads the fields it fills.
		// setTopBarListener needs the views that initView looks up.
		setHasOptionsMenu(true);
		initMData();
		initView();
		if(isfrom_tiger && islogin){
			setTopBarListener();
			checkoutCurrBrokerAddMyBroker(code);
		}
	}

	@Override
	public int getContentViewLayoutId() {
		return R.layout.fragment_account_broker_login;
	}
	

	/**
	 * The close icon only hides the bar. The add text records the broker, but only when code is
	 * non-empty.
	 */
	private void setTopBarListener() {
		close_mybrokerlist.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				ll_mybrokerlist.setVisibility(View.GONE);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		add_mybrokerlist.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (!TextUtils.isEmpty(code)) {
					brokerLoginHis(code, "");
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}

	
	private void initMData() {
		channel = "licaishi";
		lcs_uid = UserUtil.getUserPlatformId(mActivity);
		// The name and image URL are URL-encoded because initView appends them to a query string;
		// lcs_uid is appended as it is.
		lcs_u_name = URLEncoder.encode(UserUtil.getUserName(mActivity));
		lcs_u_image = URLEncoder.encode(UserUtil.getUserImage(mActivity));
		// If getArguments() is null or a read throws, the exception is only logged. Fields read
		// before the failure keep their new values, and the rest keep their defaults.
		try {
			trade_url = getArguments().getString("trade_url");
			operation = getArguments().getString("operation");
			market = getArguments().getString("market");
			symbol = getArguments().getString("symbol");
			code = getArguments().getString("code");
			islogin = getArguments().getBoolean("islogin");
			ios_open_type = getArguments().getString("ios_open_type");
			if("lhzq".equals(code)){
				isfrom_tiger = true;
			}else {
				isfrom_tiger = false;
			}
			
		} catch (Exception e) {
			Log.i(TAG, "交易参数为空...");
		}
		// Each of these reads has its own try block, so a failure in one does not skip the others.
		try {
			broker_uid = getArguments().getString("broker_uid");
			if(TextUtils.isEmpty(broker_uid)){
				
			}
		} catch (Exception e) {
			Log.i(TAG, "去缓存取broker_uid...");
		}
		try {
			broker_login_url = getArguments().getString("broker_login_url");
			if(TextUtils.isEmpty(broker_login_url)){
				
			}
		} catch (Exception e) {
			Log.i(TAG, "去缓存取broker_login_url...");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		ll_mybrokerlist = (LinearLayout) contentView.findViewById(R.id.ll_to_mybrokerlist);
		add_mybrokerlist = (TextView) contentView.findViewById(R.id.tv_add_mybrokerlist);
		close_mybrokerlist = (ImageView) contentView.findViewById(R.id.close_mybrokerlist);

		// There are three cases. A non-empty trade_url is used as it is. An ios_open_type of "3"
		// uses broker_login_url unchanged. Otherwise the login URL gets query parameters added.
		// Example: "/login" with broker_uid "7", lcs_uid "9" and every other value empty becomes
		// "/login?oa=1&broker_uid=7&lcs_uid=9".
		if(!TextUtils.isEmpty(trade_url)){
			broker_url.setLength(0);
			broker_url.append(trade_url);
		}else if("3".equals(ios_open_type)){
			broker_url.append(broker_login_url);
		}else {
			// After the toast, the build still goes on, so the result starts with "?oa=1" and has
			// no base URL.
			if(TextUtils.isEmpty(broker_login_url)){
				LogUtils.showToast(LCSApp.getInstance(), "券商URL为空,无法登录!");
			}else{
				broker_url.append(broker_login_url);
			}
			
			// If the URL already has "?", the parameters are appended straight after it with "&".
			if (!broker_url.toString().contains("?")) {
				broker_url.append("?oa=1");
			}
			
			if (!TextUtils.isEmpty(broker_uid)) {
				broker_url.append("&broker_uid=" + broker_uid);
			}
			if (!TextUtils.isEmpty(lcs_uid)) {
				broker_url.append("&lcs_uid=" + lcs_uid);
			}
			if (!TextUtils.isEmpty(lcs_u_name)) {
				broker_url.append("&lcs_u_name=" + lcs_u_name);
			}
			if (!TextUtils.isEmpty(lcs_u_image)) {
				broker_url.append("&lcs_u_image=" + lcs_u_image);
			}
			if (!TextUtils.isEmpty(operation)) {
				broker_url.append("&operation=" + operation);
			}
			if (!TextUtils.isEmpty(market)) {
				broker_url.append("&market=" + market);
			}
			if (!TextUtils.isEmpty(symbol)) {
				broker_url.append("&symbol=" + symbol);
			}
		}
		
		frame_for_broker_login = (SinaWebView) contentView.findViewById(R.id.frame_for_broker_login);
		WebSettings setting = frame_for_broker_login.getSettings();
		// JavaScript must be on for the prompt bridge in MyWebChromeClient. The app cache is
		// capped at 8 MB (1024*1024*8) in the application's cache directory.
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);  
		setting.setAppCacheMaxSize(1024 * 1024 * 8);  
		String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();  
		setting.setAppCachePath(appCachePath);  
		setting.setAllowFileAccess(true);  
		setting.setAppCacheEnabled(true);
		setting.setPluginState(PluginState.ON);
		setting.setDefaultTextEncodingName("utf-8");
		setting.setTextSize(WebSettings.TextSize.NORMAL);
		SensorsDataAPI.sharedInstance().showUpX5WebView(frame_for_broker_login,true);

		frame_for_broker_login.setWebChromeClient(new MyWebChromeClient());
		
		frame_for_broker_login.setWebViewClient(new MyWebViewClient());
		// Only ACTION_DOWN events are handled. Back with history goes back one page and consumes
		// the event. Back with no history shows the exit dialog and returns false, so the event
		// still propagates. The last branch checks the activity's static fragment but takes no
		// action.
		frame_for_broker_login.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
		            if (keyCode == KeyEvent.KEYCODE_BACK && frame_for_broker_login.canGoBack()) {
		            	frame_for_broker_login.goBack();
		                return true;
		            }else if (keyCode == KeyEvent.KEYCODE_BACK && !frame_for_broker_login.canGoBack()) {
		            	  showExitTip();
		            }else if(!frame_for_broker_login.canGoBack()){
						Fragment fragment = MyAccountBrokerLoginActivity.fragment;
						if (fragment != null) {
							if (fragment.getClass().getSimpleName().equals(MyAccountBrokerLoginFragment.class.getSimpleName())) {
							}
						}
					}
		        }
		        return false;
			}
		});
		// The URL passes through UrlHelper.handleUrl, and the load goes through the Sensors
		// helper, not directly through the web view.
		SensorsDataAutoTrackHelper.loadUrl(frame_for_broker_login,UrlHelper.Companion.handleUrl(broker_url.toString()));
	};
									
	
	/**
	 * If the intent has clip data, every selected item's URI is collected. A non-null data string
	 * then replaces that array with a single URI. A cancel, or a missing intent, delivers null,
	 * which ends the pending chooser request.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE
				|| mUploadCallbackAboveL == null) {
			return;
		}

		Uri[] results = null;

		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				// The data string wins when both are present. For example, three clip items plus a
				// data string give an array of length 1.
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}

		mUploadCallbackAboveL.onReceiveValue(results);
		// Cleared so that a later request result cannot reach a callback that has already been
		// completed.
		mUploadCallbackAboveL = null;

		return;
	}

	
	
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage && null == mUploadCallbackAboveL)
				return;

			// The result is null when the chooser was cancelled or no intent came back.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);
			} else if (mUploadMessage != null) {
				if (result != null) {
					String path = LcsUtil.getPath(mActivity, result);
					if (!StringUtil.isEmpty(path))
						result = Uri.parse("file:///" + path);
				}
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
		
	}

	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
		switch (item.getItemId()) {
		case android.R.id.home:
			showExitTip();
			break;
		default:
			break;
		}
		boolean selected = super.onOptionsItemSelected(item);
		NBSActionInstrumentation.onOptionsItemSelectedExit();
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return selected;
	}
	
	/**
	 * Replaces the login_myaccount_root container with the broker list and records the new
	 * fragment in the activity's static field, which the key listener reads.
	 */
	private void toMyBrokerList() {
		Log.i("XXX", mActivity.getClass().getSimpleName());
		MyAccountMyBrokerListFragment frag = new MyAccountMyBrokerListFragment();
		FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
		MyAccountBrokerLoginActivity.fragment = frag;
		trans.replace(R.id.login_myaccount_root, frag);
		trans.commit();
	}

	/**
	 * Builds a new dialog on each call and overwrites materialDialog. "Yes" finishes the host
	 * activity and "no" dismisses the dialog.
	 */
	private void showExitTip() {
		 materialDialog = new MaterialDialog(mActivity)
		.setCanceledOnTouchOutside(true)
		.setTitle("提示")
		.setMessage("是否退出账户？")
		.setPositiveButton("是", new OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				mActivity.finish();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		})
		.setNegativeButton("否", new OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				materialDialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		materialDialog.show();
		 
	}
	
	private void turn2AccountOpenTranscationActivity() {
		Intent intent = new Intent(mActivity, StocksAccountAndTransactionActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Handles JS prompts and file chooser requests for the broker page.
	 */
	private class MyWebChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		// JS通信
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			Log.i("JsPrompt", "message == " + message);
			try {
				JSONObject object = new JSONObject(message);
				String name = object.getString("name");
				if ("login".equals(name)) {
					JSONObject param = new JSONObject(object.getString("param"));
					String channel = param.getString("channel");
					String broker_id = param.getString("broker_id");
					// A login is recorded only when both channel and broker_id are non-empty.
					// getString throws if either key is missing, which goes to the catch below.
					if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(broker_id)) {
						brokerLoginHis(channel, broker_id);
					}
				} else if ("setTitle".equals(name)) {
					if (object.has("param")&&!object.isNull("param")) {
						JSONObject param = new JSONObject(object.optString("param"));
						if (param.has("title")&&!param.isNull("title")) {
							String title = param.optString("title");
							try {
								setTitle(URLDecoder.decode(title, "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			super.onProgressChanged(webView, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView webView, String s) {
			super.onReceivedTitle(webView, s);
		}

		/**
		 * Stores the multi-file callback and starts a chooser for any openable content type.
		 * Returning true claims the request, and onActivityResult finishes it.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
			mUploadCallbackAboveL = filePathCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
			return true;
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback uploadMsg,
				String acceptType) {
			Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		@Override
		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}
	}
	
	/**
	 * Routes the four trade-list URLs and .apk links out of the login page.
	 */
	private class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(!TextUtils.isEmpty(url)){//处理交易界面的各种跳转
				// The title comes from the last matching check, so a URL containing both day_deal
				// and history_orders gets the history_orders title. The URL is opened in the new
				// activity and also loaded in this view, and returning true stops the default
				// load.
				if(url.contains("day_deal")||url.contains("day_orders")||url.contains("history_deal")||url.contains("history_orders")){
					if(url.contains("day_deal")){
						title = "当日成交";
					}
					if(url.contains("day_orders")){
						title = "当日委托";
					}
					if(url.contains("history_deal")){
						title = "历史成交";
					}
					if(url.contains("history_orders")){
						title = "历史委托";
					}
					newurl = url;
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg );
					SensorsDataAutoTrackHelper.loadUrl(view,UrlHelper.Companion.handleUrl(url));
					return true;
				}
				// A URL whose last four characters are ".apk" is handed to an ACTION_VIEW intent.
				if(url.substring(url.length()-4).equals(".apk")){
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
					return false;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时不继续加载
			handler.cancel();
		}
	}
	
	/**
	 * Created with the looper of the thread that constructs the fragment. Message 1 opens
	 * MyaccountWebViewActivity with the title and newurl values held in the fields when the
	 * message is handled.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(mActivity, MyaccountWebViewActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", newurl);
				startActivity(intent);
				break;

			default:
				break;
			}
			
		}
	};

}

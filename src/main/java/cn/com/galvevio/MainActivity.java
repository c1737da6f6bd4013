/*
 * Screen that shows one stock chart and switches it among six overlays with buttons. A background
 * task reads three JSON assets and builds the overlays with the parsers. It then shows the
 * intraday one. The chart view is enabled only in landscape.
 */
package cn.com.galvevio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.widget.KLine;
import cn.com.galvevio.widget.Minute;
import cn.com.galvevio.widget.Overlay;
import cn.com.galvevio.widget.StockArea;
import cn.com.galvevio.widget.StockView;
import cn.com.galvevio.widget.YearKLine;
import cn.com.galvevio.widget.data.KLineParams;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;

@NBSInstrumented
public class MainActivity extends Activity {

	private StockView mStockView;

	/**
	 * Passed as the market area to every K-line overlay built in initKLineData.
	 */
	StockArea mStockArea;
	private Minute mTimeSharing;//分时
	private Minute mDay5TimeSharing;//五日分时
	private KLine mDayKLine;//日K
	private YearKLine mYearKLine;//年K
	private KLine mWeekKLine;//周K
	private KLine mMonthKLine;//月K

	// 我是进度条窗口
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mStockView = (StockView)findViewById(R.id.StockView);
		initView();
		initData();
	}

	// 初始化View
	private void initView() {
		findViewById(R.id.button1).setOnClickListener(listener);
		findViewById(R.id.button2).setOnClickListener(listener);
		findViewById(R.id.button3).setOnClickListener(listener);
		findViewById(R.id.button4).setOnClickListener(listener);
		findViewById(R.id.button5).setOnClickListener(listener);
		findViewById(R.id.button6).setOnClickListener(listener);
	}

	// 初始化数据
	private void initData() {
		int mOrientation = this.getRequestedOrientation();
		// Any requested orientation other than these two leaves the view's enabled state
		// unchanged.
		if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			mStockView.setEnabled(true);
		}else if(mOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			mStockView.setEnabled(false);
		}
		// The asset reading and parsing run in the AsyncTask off the UI thread. The overlay fields
		// it fills are read in onPostExecute and click handlers.
		new loadData().execute();
	}

	/**
	 * 初始化分时数据
	 */
	private void initTimeSharingData(){
		BufferedReader reader = null;
		try {
			// readLine drops line breaks, so the lines are joined into one JSON string.
			reader = new BufferedReader(new InputStreamReader(getAssets().open("Time-sharing.json")));
			String line = "";
			StringBuilder result = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			String jsonString = result.toString();

			// If the asset cannot be read, the IOException is swallowed and mTimeSharing stays
			// null, which displayOverlay ignores.
			TimeSharingParser parser = new TimeSharingParser(jsonString);
			mTimeSharing = new Minute(StockArea.AREA_CN, parser.getPre_price(), parser.getList());
		}catch (IOException e){

		}finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 初始化五日分时数据
	 */
	private void initDay5TimeSharingData(){
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("day5k.json")));
			String line = "";
			StringBuilder result = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			String jsonString = result.toString();
			reader.close();

			Day5TimeSharingParser parser = new Day5TimeSharingParser(jsonString);
			mDay5TimeSharing = new Minute(StockArea.AREA_CN, parser.getPre_price(), parser.getList());
		}catch (IOException e){

		}
	}

	/**
	 * 初始化K线数据
	 */
	private void initKLineData(){
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("KLine.json")));
			String line = "";
			StringBuilder result = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			String jsonString = result.toString();
			reader.close();

			KLineParser parser = new KLineParser(jsonString);
			// Day, year, week and month overlays all come from the same parsed daily list.
			mDayKLine = new KLine(mStockArea, parser.getList(), KLineParams.RehabilitationType.ENoRehabilitation);
			mYearKLine = new YearKLine(mStockArea,parser.getList());
			try {
				//生成周期K线：参数：1：市场标识，2：原始数据，3：复权方式
				mWeekKLine = new KLine(mStockArea, DataUtil.getWeekList(parser.getList()), KLineParams.RehabilitationType.ENoRehabilitation);
			} catch (ParseException e) {
			}
			// Week and month use separate try blocks, so a ParseException in one still leaves the
			// other overlay built.
			try {
				mMonthKLine = new KLine(mStockArea, DataUtil.getMonthList(parser.getList()), KLineParams.RehabilitationType.ENoRehabilitation);
				// Called only on the monthly line.
				mMonthKLine.setTimeUnit(true);
			} catch (ParseException e) {

			}

		}catch (IOException e){

		}
	}

	private class loadData extends AsyncTask<Void,Integer,Boolean>{
		@Override
		protected void onPreExecute() {
			// 显示进度对话框
			if (dialog == null) {
				dialog = new ProgressDialog(MainActivity.this);
				dialog.setMessage("正在加载...");
			}
			dialog.show();
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			initTimeSharingData();//分时数据
			initDay5TimeSharingData();//五日分时数据
			initKLineData();//KLine数据
			// The result is always true; failures only show up as null overlay fields.
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog.isShowing())
				dialog.dismiss();
			// Runs on the UI thread after loading. The intraday chart is the default view.
			displayOverlay(mTimeSharing);
			super.onPostExecute(result);
		}

	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Click instrumentation wraps the forward to the activity's own onClick handler.
			NBSActionInstrumentation.onClickEventEnter(v, this);
			MainActivity.this.onClick(v);
			NBSActionInstrumentation.onClickEventExit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	@SensorsDataInstrumented
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		switch (view.getId()) {
			// Each button maps to one overlay. An overlay that failed to load is null and the
			// click does nothing.
			case R.id.button1: displayOverlay(mTimeSharing); break;
			case R.id.button2: displayOverlay(mDay5TimeSharing); break;
			case R.id.button3: displayOverlay(mDayKLine); break;
			case R.id.button4: displayOverlay(mWeekKLine); break;
			case R.id.button5: displayOverlay(mMonthKLine); break;
			case R.id.button6: displayOverlay(mYearKLine); break;
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void displayOverlay(Overlay overlay) {
		if (overlay == null) return;
		if (overlay instanceof Minute){
			// Intraday charts use a larger third padding value than K-line charts. The other four
			// values are the same for both.
			mStockView.setFramePadding(60,30,60,10,20);
		}else if (overlay instanceof KLine){
			mStockView.setFramePadding(60,30,5,10,20);
		}else if (overlay instanceof YearKLine) {
			mStockView.setFramePadding(60,30,5,10,20);
		}
		int mOrientation = this.getRequestedOrientation();
		// The requested orientation is passed along with the overlay.
		mStockView.setCurrentOverlay(overlay, mOrientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Unlike initData, this uses the actual new orientation from the configuration, not the
		// requested one.
		int mOrientation = newConfig.orientation;
		if (mOrientation == Configuration.ORIENTATION_LANDSCAPE){
			mStockView.setEnabled(true);
		}else if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
			mStockView.setEnabled(false);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return super.onRetainNonConfigurationInstance();
	}

	@Override
	@SensorsDataInstrumented
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}
}

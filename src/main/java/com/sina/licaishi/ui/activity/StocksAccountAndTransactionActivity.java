/*
 * Shows the account-opening screen, which has four text entries: A-share trading login, and
 * A-share, Hong Kong/US and futures account opening. Each entry sets the shared fields type and
 * broker_type and then opens the broker list activity, passing those values as extras. onCreate
 * binds the views, attaches the listeners and then records the account status through UserUtil.
 * The account-opening entries also store type through UserUtil.setMyAccountType before navigating,
 * while the trading-login entry opens the list directly. getMyBroker is a second route: it asks
 * BrokerApi for the user's brokers and chooses between the full broker list and the user's own
 * list.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

/**
 * 开户交易页面
 */
@NBSInstrumented
public class StocksAccountAndTransactionActivity extends BaseActionBarActivity2 {

	/**
	 * Sent as the "type" extra; the listeners set it to 1 for stock account opening, 3 for trading
	 * login and 5 for futures, and it keeps 99 until a click assigns it.
	 */
	private int type = 99;
	/**
	 * Also picks the title in toBrokerList: 1 gives the A-share title, 2 the Hong Kong/US title
	 * and 4 the futures title.
	 */
	private int broker_type = 1;//a股开户为1；美股开户为2；期货开户为4

	TextView hs_login_transcation;
	TextView hs_open_account;
	TextView us_open_account;
	TextView qihuo_open_account;

	@Override
	public void reloadData() {
	}

	/**
	 * Shows the progress bar and requests the broker list, tagged with this class name; both
	 * callbacks dismiss the bar before doing anything else.
	 */
	private void getMyBroker(){
		showProgressBar();
		BrokerApi.getMyBrokerList(StocksAccountAndTransactionActivity.class.getSimpleName(), this, this, new VolleyCallback<VMMyBrokerModel>() {
			@Override
			public void onFailure(int errorCode, String reason) {
				dismissProgressBar();
				LogUtils.showMessage(LCSApp.getInstance(),"请求失败,errorcode= "+errorCode+"reason="+reason);
			}

			@Override
			public void onSuccess(VMMyBrokerModel model) {
				dismissProgressBar();
				// Only a non-null model whose complete and underway lists are both null or empty
				// opens the full broker list; a null model, or one with any broker, opens the
				// user's own list.
				if(null!=model&&(null==model.getComplete()||model.getComplete().isEmpty())&&(null==model.getUnderway()||model.getUnderway().isEmpty())){
					toBrokerList();
				}else{
					toMyBrokerList();
				}
			}
		});

	}

	private void initData(){
		UserUtil.setMyAccountStatus(this,StocksAccountAndTransactionActivity.class);
	}

	/**
	 * Must run before setListener, because the listeners are attached to these fields.
	 */
	private void initView(){
		hs_login_transcation = (TextView)findViewById(R.id.hs_login_transcation);
		hs_open_account = (TextView)findViewById(R.id.hs_open_account);
		us_open_account = (TextView)findViewById(R.id.us_open_account);
		qihuo_open_account = (TextView)findViewById(R.id.qihuo_open_account);
	}


	private void setListener(){
		us_open_account.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// Both fields are written before navigating, because toBrokerList reads them when
				// it builds the intent.
				type = 1;
				broker_type=2;
				toBrokerOrMyBroker();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		hs_open_account.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				type = 1;
				broker_type=1;
				toBrokerOrMyBroker();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		hs_login_transcation.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// Trading login does not store type through setMyAccountType and goes straight to
				// the list with type 3 and broker_type 1.
				type = 3;
				broker_type=1;
				toBrokerList();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		qihuo_open_account.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				type = 5;
				broker_type=4;//期货为4
				toBrokerOrMyBroker();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	private void toBrokerList(){
		Intent intent = new Intent(this, MyAccountBrokerListActivity.class);
		intent.putExtra("type",type);
		intent.putExtra("broker_type",broker_type);
		// Any broker_type other than 2 or 4, including the A-share value 1, gets the A-share
		// title.
		intent.putExtra("title",broker_type==2?"港美股开户":(broker_type==4?"期货开户":"A股开户"));
		startActivity(intent);
	}

	private void toBrokerOrMyBroker(){
		// Persists type before navigating; for example, a futures click stores 5 and then opens
		// the list with broker_type 4.
		UserUtil.setMyAccountType(this,type);
		toBrokerList();
	}

	private void toMyBrokerList() {
			Intent intent = new Intent(this, MyAccountMyBrokerListActivity.class);
			// Marks the user's-broker list as opened from this screen.
			intent.putExtra("isfrom",true);
			startActivity(intent);
	}
    public NBSTraceUnit _nbs_trace;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and is closed by activityCreateEndIns after
		// initData, so the whole setup is measured.
		NBSTraceEngine.startTracing(StocksAccountAndTransactionActivity.class.getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_account_transaction_layout);
		setTitle("开户");
		initView();
		setListener();
		initData();
    NBSAppInstrumentation.activityCreateEndIns();
    }

	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		NBSActionInstrumentation.onOptionsItemSelectedEnter(item,this);
		item.getItemId();
		// Returns the superclass result after the NBS exit hook and Sensors menu tracking have
		// run.
		boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
		NBSActionInstrumentation.onOptionsItemSelectedExit();
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return onOptionsItemSelected;
	}

	private void openhb() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, StocksAccountAndTransactionActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
	    NBSAppInstrumentation.activityRestartBeginIns(StocksAccountAndTransactionActivity.class.getName());
		super.onRestart();
	    NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
	    NBSAppInstrumentation.activityResumeBeginIns(StocksAccountAndTransactionActivity.class.getName());
		super.onResume();
	    NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		// Reports the start to the NBS state monitor before super.onStart, and onStop reports the
		// stop the same way.
		NBSApplicationStateMonitor.getInstance().activityStarted(StocksAccountAndTransactionActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(StocksAccountAndTransactionActivity.class.getName());
		super.onStop();
	}
}

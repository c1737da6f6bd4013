/*
 * Validates an app's package name, SDK name and version, and JSON parameter strings, then forwards
 * each request to the system binder service registered as "HiMPEngineService" through an
 * IHiMPEngineManager proxy. Most public methods follow the same order: check the identifiers, look
 * up the proxy, validate any JSON through checkParam, then make the remote call. Validation
 * helpers return null or the "paramCheckFinish" marker on success and an error message otherwise.
 * The int-returning methods map failures to -2 for bad input, -1 or -3 when the service is absent,
 * and -3 for remote errors. The void setters just return on any failure.
 */
package net.telvedex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.android.os.ServiceManagerEx;

import net.telvedex.engine.aidl.IHiMPEngineManager;
import net.telvedex.engine.aidl.MultipathCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipathManager {
	
	/**
	 * Success marker returned by checkParam, checkAppConfig and checkAppListParam; callers compare
	 * against it with equals, some using the same literal instead of this constant.
	 */
	private static final String RETURN_PARAM_CHECK_SUCCESS = "paramCheckFinish";
	
	private static final String IP_ADRESS_PATTERN = "^((2[0-4]\\d|25[0-5]|[1-9]?\\d|1\\d{2})\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)$";
	
	/**
	 * Comma-separated ports or "low:high" ranges with no spaces or trailing comma, e.g.
	 * "80,443,8000:8080"; the numbers themselves are not range-limited.
	 */
	private static final String IP_PORT_PATTERN = "^((\\d+)|(\\d+:\\d+))((,(\\d+))|(,(\\d+:\\d+)))*$";
	
	/**
	 * JSON keys read from the caller's parameter strings; the key names are part of the contract
	 * with callers.
	 */
	private static final String MULTIPATH_SCENARIO_FLAG = "multipath_scenario_flag";
	
	private static final String MULTIPATH_PARAM_RTT = "multipath_param_rtt";
	
	private static final String MULTIPATH_PARAM_BANWIDTH = "multipath_param_bandwidth";

	private static final String MULTIPATH_APP_LIST = "multipath_app_list";

	private static final String MULTIPATH_APP_PKGNAME = "multipath_app_pkgname";

	private static final String MULTIPATH_APP_SWITCH = "multipath_app_switch";

	private static final String MULTIPATH_USER_ID = "multipath_user_id";

	private static final String MULTIPATH_SWITCH_TIME = "multipath_switch_time";

	private static final String MULTIPATH_FLOW_SCALE = "multipath_flow_scale";

	private static final String MULTIPATH_FLOW_TYPE = "multipath_flow_type";

	private static final String MULTIPATH_IP_ADDRESS = "multipath_ip_address";

	private static final String MULTIPATH_IP_PORT = "multipath_ip_port";

	private static final String MULTIPATH_IP_CARRIER = "multipath_ip_carrier";

	private static final String MULTIPATH_IP_DEPLOY_TYPE = "multipath_ip_deploytype";

	private static final String MULTIPATH_IP_GROUP = "multipath_ip_group";

	private static final String MULTIPATH_POLICY_TYPE = "multipath_policy_type";

	/**
	 * Mode selectors for checkParam, one per kind of JSON parameter string.
	 */
	private static final int PARAM_APP_LIST_MODE = 3;

	private static final int PARAM_FLOWSCALE_MODE = 2;

	private static final int PARAM_POLICY_MODE = 1;

	
	/**
	 * No fields exist, so instances carry no state.
	 */
	private MultipathManager() {
	}
	
	/**
	 * Creates a new MultipathManager instance.
	 * 
	 * @return MultipathManager
	 */
	public static MultipathManager getInstance() {
		// A fresh object is returned on every call; nothing is cached or shared.
		return new MultipathManager();
	}

	/* JSON Parameter validation */
	private String checkParam(String param, int mode) {
		// Only flow-scale mode parses its JSON here; the policy and app-list helpers parse their
		// own strings. An unrecognised mode matches no case and falls through to success.
		switch (mode) {
		case PARAM_FLOWSCALE_MODE:
			if (param == null) {
				return "Format error: \"flowScaleParamJson\"";
			}

			JSONObject scaleJson;
			try {
				scaleJson = new JSONObject(param);
			} catch (JSONException e) {
				return "Format error: \"flowScaleParamJson\"";
			}

			String throwable = checkScaleParam(scaleJson);
			if (throwable != null) {
				return throwable;
			}
			break;

		case PARAM_POLICY_MODE:
			throwable = checkPolicyParam(param);
			if (throwable != null) {
				return throwable;
			}
			break;

		case PARAM_APP_LIST_MODE:
			throwable = checkAppListParam(param);
			if (throwable != null) {
				return throwable;
			}
			break;
		}

		// Reached only after the selected helper returned null, or for a mode outside the three
		// cases.
		return RETURN_PARAM_CHECK_SUCCESS;
	}

	/**
	 * Requires multipath_flow_scale of 1 or 2 and multipath_flow_type of 1, 2 or 3. Carrier,
	 * deploy type and group are optional but must be non-negative when present. For
	 * {"multipath_flow_scale":2,"multipath_flow_type":3} the IP check rejects the pair before the
	 * optional fields are read.
	 */
	private String checkScaleParam(JSONObject json) {
		int flowScale;
		if (json.has(MULTIPATH_FLOW_SCALE)) {
			try {
				flowScale = json.getInt(MULTIPATH_FLOW_SCALE);
			} catch (JSONException e) {
				return "Format error: \"multipath_flow_scale\"";
			}
			if ((flowScale == 1)
					|| (flowScale == 2)) {
				int flowType;

				if (json.has(MULTIPATH_FLOW_TYPE)) {
					try {
						flowType = json.getInt(MULTIPATH_FLOW_TYPE);
					} catch (JSONException e) {
						return "Format error: \"multipath_flow_type\"";
					}
					if ((flowType == 1)
							|| (flowType == 2)
							|| (flowType == 3)) {
						// Only scale 2 needs an address and port; scale 1 skips the IP checks
						// entirely.
						if (flowScale == 2) {
							String throwable = checkIpParam(json, flowType);
							if (throwable != null) {
								return throwable;
							}
						}
						// These optional checks run for both scale values once the type is
						// accepted.
						String throwable = checkNonNegativeInt(json, MULTIPATH_IP_CARRIER);
						if (throwable != null) {
							return throwable;
						}
						// deploy_type
						throwable = checkNonNegativeInt(json, MULTIPATH_IP_DEPLOY_TYPE);
						if (throwable != null) {
							return throwable;
						}
						throwable = checkNonNegativeInt(json, MULTIPATH_IP_GROUP);
						if (throwable != null) {
							return throwable;
						}
					} else {
						return "Illegal \"multipath_flow_type\": " + flowType;
					}
				} else {
					return "No value for \"multipath_flow_type\"";
				}
			} else {
				return "Illegal \"multipath_flow_scale\": " + flowScale;
			}
		} else {
			return "No value for \"multipath_flow_scale\"";
		}
		return null;
	}

	private String checkIpParam(JSONObject mJson, int flowType) {
		String address;
		String port;
		// Under scale 2, type 3 is refused before the address or port are looked at.
		if (flowType == 3) {
			return "Illegal for \"multipath_flow_scale\": "
					+ "MP_ENABLETYPE_IPPORT and \"multipath_flow_type\": "
					+ "MP_PROTOCOLTYPE_TCPUDP";
		}

		if (mJson.has(MULTIPATH_IP_ADDRESS)) {
			try {
				address = mJson.getString(MULTIPATH_IP_ADDRESS);
			} catch (JSONException e) {
				return "Format error: \"multipath_ip_address\"";
			}
			if (!address.matches(IP_ADRESS_PATTERN)) {
				return "Illegal \"multipath_ip_address\"";
			}
		} else {
			return "No value for \"multipath_ip_address\"";
		}

		if (mJson.has(MULTIPATH_IP_PORT)) {
			try {
				port = mJson.getString(MULTIPATH_IP_PORT);
			} catch (JSONException e) {
				return "Format error: \"multipath_ip_port\"";
			}
			if (!port.matches(IP_PORT_PATTERN)) {
				return "Illegal \"multipath_ip_port\"";
			}
		} else {
			return "No value for \"multipath_ip_port\"";
		}

		return null;
	}

	/**
	 * An absent key passes. A present key must read as an int, and anything below zero is
	 * rejected; e.g. -1 gives "Illegal <key>: -1", while 0 passes.
	 */
	private String checkNonNegativeInt(JSONObject mJson, String keyWord) {
		int value;
		if (mJson.has(keyWord)) {
			try {
				value = mJson.getInt(keyWord);
			} catch (JSONException e) {
				return "Format error: " + keyWord;
			}
			if (value <= -1) {
				return "Illegal " + keyWord + ": " + value;
			}
		}
		return null;
	}

	/**
	 * Name and version must each be 1 to 16 letters, digits or underscores, so a version such as
	 * "1.0" fails on the dot.
	 */
	private boolean checkSdkInfo(String sdkName, String sdkVersion) {
		boolean sdkInfoResult = false;
		if (isValidSdkName(sdkName) && isValidSdkName(sdkVersion)) {
			sdkInfoResult = true;
		}
		return sdkInfoResult;
	}

	/**
	 * The service is looked up again on every call. A null result means it is not registered, and
	 * callers treat that as -1.
	 */
	private IHiMPEngineManager getEngineProxy() {
		IHiMPEngineManager mEngineProxy = null;
		IBinder binder = ServiceManagerEx.getService("HiMPEngineService");

		if (binder == null) {
			return null;
		} else {
			mEngineProxy = IHiMPEngineManager.Stub.asInterface(binder);
		}

		return mEngineProxy;
	}

	/**
	 * Validates one app_list entry in order: package name, switch value 0 to 3, then switch time.
	 * The first problem found is returned.
	 */
	private String checkAppConfig(JSONObject appConfig) {
		if (appConfig == null) {
			return "Format error: \"multipath_app_list\"";
		}

		String pkgName;
		int appSwitch;
		String switchTime;

		if (appConfig.has(MULTIPATH_APP_PKGNAME)) {
			try {
				pkgName = appConfig.getString(MULTIPATH_APP_PKGNAME);
			} catch (JSONException e) {
				return "Format error: \"multipath_app_pkgname\"";
			}
			if (!isValidPackageName(pkgName)) {
				return "Illegal \"multipath_app_pkgname\"";
			}
		} else {
			return "No value for \"multipath_app_pkgname\"";
		}

		if (appConfig.has(MULTIPATH_APP_SWITCH)) {
			try {
				// getInt sits inside the try, so a non-numeric switch value yields the format
				// error rather than the illegal-value one.
				appSwitch = appConfig.getInt(MULTIPATH_APP_SWITCH);
				if ((appSwitch != 0)
						&& (appSwitch != 1)
						&& (appSwitch != 2)
						&& (appSwitch != 3)) {
					return "Illegal \"multipath_app_switch\"";
				}
			} catch (JSONException e) {
				return "Format error: \"multipath_app_switch\"";
			}
		} else {
			return "No value for \"multipath_app_switch\"";
		}

		if (appConfig.has(MULTIPATH_SWITCH_TIME)) {
			try {
				switchTime = appConfig.getString(MULTIPATH_SWITCH_TIME);
			} catch (JSONException e) {
				return "Format error: \"multipath_switch_time\"";
			}
			try {
				// SimpleDateFormat is lenient by default and parse may stop before the end of the
				// string. Out-of-range fields such as month 13 roll over, and trailing text is
				// accepted.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.parse(switchTime);
			} catch (ParseException e) {
				return "Format error: \"multipath_switch_time\"";
			}
		} else {
			return "No value for \"multipath_switch_time\"";
		}

		return RETURN_PARAM_CHECK_SUCCESS;
	}

	
	/**
	 * Accepts dot-separated segments that each start with one or more letters followed by letters,
	 * digits or underscores. "a.b_c.d1" and a single segment "app" pass; "1app" and "a..b" fail.
	 * The pattern is compiled on each call.
	 */
	private boolean isValidPackageName(String packageName) {

		if (packageName == null) {
			return false;
		}
		Pattern packageNamePattern = Pattern
				.compile("^[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*$");
		return packageNamePattern.matcher(packageName).matches();
	}
	
	/* Checks that the engine service accepts transaction 14 */
	private boolean pingEngine() {
		boolean isServerAlive = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		IBinder networkManager = null;
		try {
			networkManager = ServiceManagerEx.getService("HiMPEngineService");
			if (networkManager == null) {
			    return isServerAlive;
			}
			// Only the interface token is written; the transaction carries no arguments.
			data.writeInterfaceToken("com.huawei.systemserver.networkengine.IHiMPEngineManager");
			boolean result = networkManager.transact(14, data, reply, 0);
			if(!result) {
				return isServerAlive;
			}

		} catch (RemoteException e) {
			return isServerAlive;

		} finally {
			// Runs on every path, including the early returns inside the try, so both parcels are
			// always recycled.
			data.recycle();
			reply.recycle();
		}
		isServerAlive = true;
		return isServerAlive;
	}

	
	/**
	 * Shared by checkSdkInfo for both the SDK name and the SDK version.
	 */
	private boolean isValidSdkName(String sdkName) {

		if (sdkName == null) {
			return false;
		}
		Pattern sdkNamePattern = Pattern
				.compile("^[a-zA-Z0-9_]{1,16}$");
		return sdkNamePattern.matcher(sdkName).matches();
	}

	
	/**
	 * multipath_policy_type is required and must be 1, 2 or 3. multipath_scenario_flag is optional
	 * but limited to 0, 1 or 2. RTT and bandwidth are optional non-negative ints.
	 */
	private String checkPolicyParam(String params) {
		if (params == null) {
			return "Format error: \"multipathparam\"";
		}

		JSONObject paramsJson;
		try {
			paramsJson = new JSONObject(params);
		} catch (JSONException e) {
			return "Format error: \"multipathparam\"";
		}

		int policyType;
		if (paramsJson.has(MULTIPATH_POLICY_TYPE)) {
			try {
				policyType = paramsJson.getInt(MULTIPATH_POLICY_TYPE);
			} catch (JSONException e) {
				return "Format error: \"multipath_policy_type\"";
			}
		} else {
			return "No value for \"multipath_policy_type\"";
		}
		if ((policyType != 1)
				&& (policyType != 2)
				&& (policyType != 3)) {
			return "Illegal \"multipath_policy_type\": " + policyType;
		}

		String throwable;
		if (paramsJson.has(MULTIPATH_SCENARIO_FLAG)) {
			int scenarioFlag;
			try {
				scenarioFlag = paramsJson.getInt(MULTIPATH_SCENARIO_FLAG);
			} catch (JSONException e) {
				return "Format error: \"multipath_scenario_flag\"";
			}
			if ((scenarioFlag != 0)
					&& (scenarioFlag != 1)
					&& (scenarioFlag != 2)) {
				return "Illegal \"multipath_scenario_flag\": " + scenarioFlag;
			}
		}

		throwable = checkNonNegativeInt(paramsJson, MULTIPATH_PARAM_RTT);
		if (throwable != null) {
			return throwable;
		}

		throwable = checkNonNegativeInt(paramsJson, MULTIPATH_PARAM_BANWIDTH);
		if (throwable != null) {
			return throwable;
		}

		return null;
	}

	
	/**
	 * multipath_user_id must be present and readable as a string, though its value is discarded.
	 * multipath_app_list is optional; its entries are checked in order, and the first failing
	 * entry's message is returned.
	 */
	private String checkAppListParam(String appListConfig) {
		if (appListConfig == null) {
			return "Format error: \"appListParamJson\"";
		}

		JSONObject listJson;
		try {
			listJson = new JSONObject(appListConfig);
		} catch (JSONException e) {
			return "Format error: \"appListParamJson\"";
		}

		if (listJson.has(MULTIPATH_USER_ID)) {
			try {
				listJson.getString(MULTIPATH_USER_ID);
			} catch (JSONException e) {
				return "Format error: \"multipath_user_id\"";
			}
		} else {
			return "No value for \"multipath_user_id\"";
		}

		if (listJson.has(MULTIPATH_APP_LIST)) {
			try {
				// A non-array list or a non-object entry makes getJSONArray or getJSONObject
				// throw, which is reported as a format error on the whole list.
				JSONArray appListJson = listJson.getJSONArray(MULTIPATH_APP_LIST);
				for (int i = 0; i < appListJson.length(); ++i) {
					String ret = checkAppConfig(appListJson.getJSONObject(i));
					if (!"paramCheckFinish".equals(ret)) {
						return ret;
					}
				}
			} catch (JSONException e) {
				return "Format error: \"multipath_app_list\"";
			}
		}

		return RETURN_PARAM_CHECK_SUCCESS;
	}

	
	/**
	 * Unlike the other methods, a missing service returns -3 here, not -1. A raw transaction with
	 * code 13 carrying the package name must succeed before the typed proxy call is made, so the
	 * service receives two calls.
	 */
	public int getMultipathState(String packageName) {
		int result = -3;
		IBinder multipathEngine = null;
		if (!isValidPackageName(packageName)) {
			return -2;
		}

		multipathEngine = ServiceManagerEx.getService("HiMPEngineService");
		if (multipathEngine == null) {
			return result;
		}

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		IHiMPEngineManager mIHiMPEngineManager = null;
		try {
			data.writeInterfaceToken("com.huawei.systemserver.networkengine.IHiMPEngineManager");
			data.writeString(packageName);
			boolean remoteSucc = multipathEngine.transact(13, data, reply, 0);
			if (!remoteSucc) {
				return result;
			}
			// The proxy is built only after the raw transaction succeeded; any failure before this
			// line leaves it null and returns -3.
			mIHiMPEngineManager = IHiMPEngineManager.Stub.asInterface(multipathEngine);
		} catch (RemoteException e) {
			return result;
		} finally {
			data.recycle();
			reply.recycle();
		}

		if (mIHiMPEngineManager == null) {
			return result;
		} else {
			try {
				// The engine's value is passed through unchanged; -3 is kept only for a
				// RemoteException.
				result = mIHiMPEngineManager.getMultipathState(packageName);
			} catch (RemoteException e) {
				return -3;
			}
			return result;
		}
	}

	/* Popup guide box */
	public int setMultipathGuide(
		String packageName, MultipathCallback callback, String sdkName, String sdkVersion) {
		// Identifiers are checked before the service lookup, so bad input gives -2 even when the
		// service is absent.
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return -2;
		}

		IHiMPEngineManager engine = getEngineProxy();
		if (engine == null) {
			return -1;
		}

		String logMsg = "setMultipathGuide popup guide box. packageName: " + packageName
				+ ", callback: " + callback
				+ ", sdkName: " + sdkName + ", sdkVersion: " + sdkVersion;

		try {
			return engine.setMultipathGuide(packageName, callback, sdkName, sdkVersion);
		} catch (RemoteException e) {
			return -3;
		}
	}

	
	public int setMultipathApp(
		String packageName, String appListParamJson,
		MultipathCallback callback, String sdkName, String sdkVersion) {
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return -2;
		}

		IHiMPEngineManager engine = getEngineProxy();

		if (engine == null) {
			return -1;
		}

		// The JSON is checked only after the proxy lookup, so with no service a malformed list
		// still yields -1.
		String ret = checkParam(appListParamJson, PARAM_APP_LIST_MODE);
		if (!"paramCheckFinish".equals(ret)) {
			String logMsg = "setMultipathApp: " + ret + ", sdk return -2";
			return -2;
		}

		String logMsg = "setMultipathApp sync app list. packageName: " + packageName
				+ ", appListParamJson: " + appListParamJson + ", callback: " + callback
				+ ", sdkName: " + sdkName + ", sdkVersion: " + sdkVersion;

		try {
			return engine.setMultipathApp(packageName, appListParamJson, callback, sdkName, sdkVersion);
		} catch (RemoteException e) {
			return -3;
		}
	}

	/* Get policy information */
	public int getMultipathPolicy(String packageName, String sdkName, String sdkVersion) {
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return -2;
		}

		IHiMPEngineManager engine = getEngineProxy();

		if (engine == null) {
			return -1;
		}

		try {
			// Whatever the engine returns is passed straight to the caller.
			return engine.getMultipathPolicy(packageName, sdkName, sdkVersion);
		} catch (RemoteException e) {
			return -3;
		}
	}

	
	public int enableMultipathPolicy(
		String packageName,	String flowScaleParamJson, String policyParamJson,
		MultipathCallback callback, String sdkName, String sdkVersion) {
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return -2;
		}

		IHiMPEngineManager engine = getEngineProxy();

		if (engine == null) {
			return -1;
		}

		// The policy JSON is validated before the flow-scale JSON. Either failure gives -2, and no
		// remote call is made.
		String result = checkParam(policyParamJson, PARAM_POLICY_MODE);
		if (!RETURN_PARAM_CHECK_SUCCESS.equals(result)) {
			String logMsg = "enableMultipathPolicy: " + result + ", sdk return -2";
			return -2;
		}

		result = checkParam(flowScaleParamJson, PARAM_FLOWSCALE_MODE);
		if (!RETURN_PARAM_CHECK_SUCCESS.equals(result)) {
			String logMsg = "enableMultipathPolicy: " + result + ", sdk return -2";
			return -2;
		}

		// The liveness probe runs only when a callback is supplied. If it fails, -3 is returned
		// and enableMultipathPolicy is never sent.
		if ((callback != null) && !pingEngine()) {
			return -3;
		}

		try {
			return engine.enableMultipathPolicy(
				packageName, flowScaleParamJson, policyParamJson, callback, sdkName, sdkVersion);
		} catch (RemoteException e) {
			return -3;
		}
	}

	
	public int disableMultipathPolicy(
		String packageName, String flowScaleParamJson, String sdkName, String sdkVersion) {
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return -2;
		}
		IHiMPEngineManager engine = getEngineProxy();

		if (engine == null) {
			return -1;
		}

		// Only the flow-scale JSON is validated here; there is no policy string to check.
		String ret = checkParam(flowScaleParamJson, PARAM_FLOWSCALE_MODE);
		if (!RETURN_PARAM_CHECK_SUCCESS.equals(ret)) {
			String logMsg = "disableMultipathPolicy: " + ret;
			return -2;
		}

		try {
			return engine.disableMultipathPolicy(
			    packageName, flowScaleParamJson, sdkName, sdkVersion);
		} catch (RemoteException e) {
			String logMsg = "disableMultipathPolicy RemoteException: " + e;
			return -3;
		}
	}

	/* Set the flow range */
	public void setFlowScale(
		String packageName, int flowScale, String sdkName, String sdkVersion) {
		// On invalid identifiers or a missing service the call is silently dropped. flowScale is
		// passed on without the 1-or-2 range check applied to the JSON form.
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return;
		}
		IHiMPEngineManager engine = getEngineProxy();
		if (engine == null) {
			return;
		}

		try {
			// A RemoteException is swallowed, so callers get no sign that the call failed.
			engine.setFlowScale(packageName, flowScale, sdkName, sdkVersion);
		} catch (RemoteException e) {
		}
	}

	/* Set the type of flow */
	public void setFlowType(
		String packageName, int flowType, String sdkName, String sdkVersion) {
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return;
		}
		IHiMPEngineManager engine = getEngineProxy();
		if (engine == null) {
			return;
		}

		try {
			// flowType is forwarded unchecked, and a RemoteException is swallowed here too.
			engine.setFlowType(packageName, flowType, sdkName, sdkVersion);
		} catch (RemoteException e) {
		}
	}

	
	public void setFlowLimit(
		String packageName, int flowBytes, String sdkName, String sdkVersion) {
		if (!isValidPackageName(packageName) || !checkSdkInfo(sdkName, sdkVersion)) {
			return;
		}

		// Negative byte counts are dropped without a remote call; zero is forwarded.
		if (flowBytes < 0) {
			return;
		}

		IHiMPEngineManager engine = getEngineProxy();
		if (engine == null) {
			return;
		}

		try {
			engine.setFlowLimit(packageName, flowBytes, sdkName, sdkVersion);
		} catch (RemoteException e) {
		}
	}
}

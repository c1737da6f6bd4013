/*
 * Shows two buttons that both hand the user to an external broker app, one to open an account and
 * one to transfer an account. initData first finds the buttons, then fills the target package, the
 * download address, the user's id and phone and the fixed API values into fields, and then
 * attaches the click listeners. Each click writes type (1 for opening, 2 for transferring) and
 * calls toTrader. toTrader reads those fields and either launches the installed app's main
 * activity with them as extras, or opens the download address when the package is missing.
 */
package com.sina.licaishi.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.util.LogUtils;

import java.util.List;

/**
 * 券商开户/转户
 */

public class TraderFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "TraderFragment";

    /**
     * Request code passed to startActivityForResult when the broker app is launched.
     */
    private final int KAIHU_REQUEST_CODE = 1;
    /**
     * tPkgName 券商app包名
     * tUri 券商APK下载地址
     * lcs_uid 用户唯一标识（必传）
     * phone 用户手机号（必传）
     * type 1 表示从理财师开户，2 表示从理财师转户
     * channel 渠道，licaishi 为理财师
     * hundsunappcall   api 调用需要的参数
     * actionid  跳转时需要调用的业务逻辑  sjkh_xsdzq_lcs
     * srcapp  来源app
     * extrastring   额外参数  暂时传空就可以
     * ***/
    private String tPkgName, tUri, lcs_uid, phone, hundsunappcall, actionid, srcapp, extrastring;
    /**
     * Set by a button listener just before toTrader runs, and sent as the int extra "type": 1
     * means open an account, 2 means transfer.
     */
    private int type;
    /**
     * Fixed channel value sent to the broker app as the "channel" extra.
     */
    private String channel = "licaishi";
    private Button btn_kaihu, btn_zhuanhu;

    /**
     * 判断是否安装目标应用
     *
     * @return boolean
     */
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Scans every installed package and compares names without regard to case, so a package
        // whose name differs only in letter case still counts as installed; a null packageName
        // never matches and gives false.
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;

            if (packName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks PackageManager for the app's info directly instead of scanning the whole list; an empty
     * or null name and a NameNotFoundException both give false.
     */
    private boolean isPkgInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return false;
        try {
            PackageManager pageManager = context.getPackageManager();
            ApplicationInfo info = pageManager.getApplicationInfo(pkgName, 0);
            if (info == null) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Relies on initVData having run, because tPkgName, tUri and the user fields are only set
     * there.
     */
    private void toTrader() {
        boolean isAvilible = isAvilible(getActivity(), tPkgName);
        if (isAvilible) {
            LogUtils.print(LCSApp.getInstance(), "已安装券商App");
            Intent intent = new Intent();
            // Expects the target's entry activity to be named after its package plus
            // ".MainActivity"; for example, package "a.b" is started as "a.b.MainActivity".
            ComponentName componentName = new ComponentName(tPkgName, tPkgName + ".MainActivity");
            intent.setAction("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            intent.putExtra("channel", channel);
            intent.putExtra("lcs_uid", lcs_uid);//用户唯一标识（必传）
            intent.putExtra("phone", phone);
            intent.putExtra("type", type);//1 表示从理财师开户，2 表示从理财师转户
            // Broker code and callback package/class are fixed literals rather than fields, so
            // changing them means editing these lines.
            intent.putExtra("broker_code", "xinshidai");//开户券商的代号(必传)
            intent.putExtra("callback_id", "com.sina.licaishi");//开户成功的回调包名（必传）
            intent.putExtra("callback_name", "com.sina.licaishi.ui.activity.MainTabActivity");//开户成功的回调类名（必传）
            intent.putExtra("hundsunappcall", hundsunappcall);//api 调用需要的参数
            intent.putExtra("actionid", actionid);//跳转时需要调用的业务逻辑 sjkh_xsdzq_lcs
            intent.putExtra("srcapp", srcapp);//来源app
            intent.putExtra("extrastring", extrastring);//额外参数
            startActivityForResult(intent, KAIHU_REQUEST_CODE);
        } else {
            LogUtils.print(LCSApp.getInstance(), "未安装券商App");
            // When the app is missing, tUri goes to ACTION_VIEW so whichever app handles that
            // address (usually a browser) can download the APK.
            Uri uri = Uri.parse(tUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // Order matters: initView must find the buttons before viewListener attaches to them, and
        // initVData fills the fields that the click handlers read.
        initView();
        initVData();
        viewListener();
    }

    public void initVData() {
        tPkgName = "com.hundsun.sjkh.app.xsdzqlcs";
        tUri = "http://203.0.113.10/downloadSDK/sjkhApp.apk";
        // User id and phone are read once here, so a later change of account is only picked up
        // when initData runs again.
        lcs_uid = UserUtil.getUserPlatformId(getActivity());
        phone = UserUtil.getUserPhone(getActivity());
        hundsunappcall = "hundsunappcall.com";
        actionid = "sjkh_xsdzq_lcs";
        srcapp = "xsdzq_licaishi";
        extrastring = "";
    }

    public void initView() {
        // If the layout lacks either id, findViewById returns null and viewListener throws when it
        // attaches a listener.
        btn_kaihu = (Button) contentView.findViewById(R.id.btn_kaihu);
        btn_zhuanhu = (Button) contentView.findViewById(R.id.btn_zhuanhu);

    }

    public void viewListener() {
        btn_kaihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type is written before toTrader so that the extra carries 1 for account opening.
                type = 1;
                toTrader();
            }
        });
        btn_zhuanhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transfer button sends type 2 through the same launch path.
                type = 2;
                toTrader();
            }
        });
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_trader_layout;
    }

    /**
     * Nothing to reload; all state is filled once by initData.
     */
    @Override

    public void reloadData() {

    }
}

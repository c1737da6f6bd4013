/*
 * Hosts a web page and bridges it to native screens. onCreate reads the url, title and skin
 * extras, builds the EssenceKhWebView into webContainer, and prepares the title bar, error view
 * and loading view. The web view then calls back through the StartActivityListener and
 * OtherViewListener methods. Load callbacks switch between the page, a loading view and an error
 * view shown in otherViewContainer, and loadSuccess decides which one stays. When the page hands
 * over a bundle, its data is read and permissions are checked. The outcome goes either to the
 * H5Request acting as PermissionCallback or, on denial, opens EssenceKhActivity or
 * RecordVideoActivity according to the call type.
 */
package cn.com.solrinix.kaihu.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.solrinix.kaihu.BaseFragmentActivity;
import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.callback.PermissionCallback;
import cn.com.solrinix.kaihu.dialog.MessageDialog;
import cn.com.solrinix.kaihu.h5request.H5Request;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.log.AppLogger;
import cn.com.solrinix.kaihu.permission.PermissionChecker;
import cn.com.solrinix.kaihu.utils.OpenAccountController;
import cn.com.solrinix.kaihu.webview.EssenceKhWebView;
import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class OpenAccountActivity extends BaseFragmentActivity implements EssenceKhWebView.StartActivityListener,EssenceKhWebView.OtherViewListener{

    private final String tag = OpenAccountActivity.class.getSimpleName();
    private TextView closeView;
    private String url;
    private String title;
    private OpenAccountController.Skin skin;
    /**
     * Each of these paths is the external storage root joined with a fixed directory or file name,
     * computed once when the class loads.
     */
    private static final String idCardScanDir = Environment.getExternalStorageDirectory() + "/idcardscan/";
    /**
     * Static, so one value is shared by every instance. onActivityResult closes the activity only
     * while it is false.
     */
    public static boolean finishOnResult = true;
    public static final String trimmedCardPath = Environment.getExternalStorageDirectory() + "/trimedcard.jpg";
    public static final String originalCardPath = Environment.getExternalStorageDirectory() + "/origianlcard.jpg";
    //权限
    private PermissionCallback permissionCallback;
    //界面上的数据
    private KhDataBean khData;
    private H5Request h5Request;
    //流程
    EssenceKhWebView webView;

    private LinearLayout titleBar;



   /**
    * Needs khData to be set. The H5Request built from it becomes permissionCallback, which
    * receives the bundle once every permission is held. With khData null nothing changes, so an
    * earlier callback stays in place.
    */
   private void initH5Request() {
        if(khData !=null){
           h5Request = khData.getDealH5Request(this);
            Log.i("TAG","hfhd==0="+h5Request);

            setPermissionCallback(h5Request);
       }
    }

    /**
     * 初始化title上的Views
     */
    private void initTitleViews() {
        closeView = (TextView) findViewById(R.id.activity_closewebview_tv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        titleLayout = (RelativeLayout) findViewById(R.id.kaihu_title);
        titleBar = (LinearLayout) findViewById(R.id.ll_bar);
        titleText = (TextView) findViewById(R.id.activity_title_tv);

        // Keeps the layout's own text when no title extra was passed.
        if (!TextUtils.isEmpty(title))
            titleText.setText(title);
    }

    // WebView是否加载成功
    boolean loadSuccess = true;

    /**
     * loadSuccess is reset so that the first page start shows the loading view. The web view is
     * created in code and added to webContainer, which lets the error and reload paths detach it
     * and add it again.
     */
    private void initWebView2() {
        loadSuccess = true;
        webContainer = ((FrameLayout) findViewById(R.id.frameLayout));

        otherViewContainer = (FrameLayout) findViewById(R.id.otherViewLayout);


        webView = new EssenceKhWebView(this);
        webView.setKhUrl(url);
        webView.setStartActivityInter(this);
        webView.setOtherViewLister(this);
        // A close request from the page shows the same confirmation dialog as the close button
        // instead of finishing directly.
        webView.addCloseWebViewListener(
                new cn.com.solrinix.kaihu.webview.CloseWebViewListener() {
                    @Override
                    public void closeWebView() {
                        showExitDialog();
                    }
                }
        );
        webContainer.addView(webView);
    }

    final void showExitDialog(){
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setShowCancelButton(true);
        messageDialog.setTitleText("系统提示");
        messageDialog.setMessageText("是否退出当前开户流程？");
        messageDialog.setCancelText("取消");
        messageDialog.setConfirmText("确定");
        messageDialog.setOnCancelClickListener(new MessageDialog.OnMessageDialogCancelClickListener(){

            @Override
            public void onMessageDialogCancel(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.setOnConfirmClickListener(new MessageDialog.OnMessageDialogConfirmClickListener() {
            @Override
            public void onMessageDialogConfirmClick(View v) {
                //退出流程
                messageDialog.dismiss();
                finish();
                // The night skin applies its closing transition right after finish(). The day skin
                // only stores the two animation ids in OpenAccountController's static fields.
                if(skin== OpenAccountController.Skin.NIGHT){
                    overridePendingTransition(R.anim.close_down_to_top_in,R.anim.close_down_to_top_out);
                }else{
                    OpenAccountController.closeInAnim=R.anim.not_move;
                    OpenAccountController.closeOutAnim=R.anim.push_down_out;
                }

            }
        });
        // Zero clears the window animations, so the dialog appears and disappears without one.
        messageDialog.getWindow().setWindowAnimations(0);
        messageDialog.show();



    }
    private Button reloadButton;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log("requestCode", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        if(khData.getCallType()==2||khData.getCallType()==3){
                        } else if (khData.getCallType()==1||khData.getCallType()==3) {
                        }
                        break;
                }
                break;
        }


        // Runs for any request and result code. As long as the static flag keeps its initial value
        // of true, the activity stays open.
        if (!finishOnResult) {
            finish();
        }
    }
    /**
     * 错误界面
     */
    FrameLayout otherViewContainer;
    FrameLayout webContainer;

    @Override
    public void onBackPressed() {

        // Back walks the web history first. The activity finishes only when the page has nothing
        // to go back to.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            //销毁本界面
            this.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(OpenAccountActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_accout_activity);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        int intExtra = intent.getIntExtra("skin", 0);
        // Any skin value other than 0 means night. A missing extra reads as 0, which is day.
        setSkin(intExtra);
        // Order matters here. The web view and its containers come first, and the title views are
        // found before applySkinColor, which colours titleBar and titleLayout and skips the
        // colouring while they are null.
        initWebView2();
        initTitleViews();
        initErrorView();
        initLoadingView();
        //应用皮肤
        applySkinColor();

        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void showErrorView(WebView view, int errorCode, String description, String failingUrl) {
        // loadSuccess is cleared before about:blank loads. This keeps the blank page's start and
        // finish callbacks from hiding the error view, because showStartPage and showPageFinish do
        // nothing while it is false.
        loadSuccess = false;
        SensorsDataAutoTrackHelper.loadUrl(view, "about:blank");
        showErrorPage(failingUrl);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void showHttpErrorView(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only main-frame failures replace the page. A failed image or script request on the page
        // is ignored here.
        if (request.isForMainFrame()) {
            loadSuccess = false;
            SensorsDataAutoTrackHelper.loadUrl(view, "about:blank");
            showErrorPage(request.getUrl().toString());
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void showNewErrorView(WebView view, WebResourceRequest request, WebResourceError error) {
        // Applies the same main-frame rule as the HTTP error path, here for network errors.
        if (request.isForMainFrame()) {
            loadSuccess = false;
            SensorsDataAutoTrackHelper.loadUrl(view, "about:blank");
            showErrorPage(request.getUrl().toString());
        }
    }

    @Override
    public void showPageFinish() {
        // After a failure loadSuccess is false, so the finish of about:blank leaves the error view
        // up. The page becomes visible again only after a reload sets loadSuccess back to true.
        if (loadSuccess) {
            webView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.VISIBLE);
            otherViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStartPage() {
        // Puts the loading view in front and hides the web container until showPageFinish swaps
        // them back.
        if (loadSuccess) {
            showLoadingView();

            webContainer.setVisibility(View.GONE);
            otherViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接收从第一个控制器的开户信息
     */
    @Override
    public void startActivity(Bundle bundle) {
        // Nothing is launched directly here. The bundle goes to initWithData, and only a denied
        // permission check may open another activity.
        initWithData(bundle);
    }

    private void initWithData(final Bundle arguments) {
        // The bundle is expected to carry "data". A null bundle leaves khData as it was, and the
        // calls below read it.
        if (arguments != null) {
            khData = arguments.getParcelable("data");
        }
        initH5Request();
        //动态权限校验
       checkPermissions(khData.getPerms(), khData.getPermissionTips(), new PermissionChecker.PermissionListener2() {
           @Override
           public void onCheckPermission(String[] permissions) {
               if(permissionCallback!=null){
                   permissionCallback.onPermissionGranted(arguments);
               }

           }

           @Override
           public void onNoPermission() {
               dispatchCallType(arguments);
           }
       });

    }

  private void applySkinColor() {
       if(skin== OpenAccountController.Skin.DAY){
           //设置日间模式的颜色
           int color = getResources().getColor(R.color.skin_day);
           if(titleBar!=null&&titleLayout!=null) {
               titleBar.setBackgroundColor(color);
               titleLayout.setBackgroundColor(color);
           }

       }else if(skin== OpenAccountController.Skin.NIGHT){
           //设置夜间模式的颜色
           int color = getResources().getColor(R.color.skin_night);
           if(titleBar!=null&&titleLayout!=null) {
               titleBar.setBackgroundColor(color);
               titleLayout.setBackgroundColor(color);
           }

       }
   }

    /**
     * 显示loadingView
     */
    private View loadingView;
    public void showLoadingView() {
        // Emptying the container first replaces the error view. It also detaches the loading view
        // if it is already shown, since a view may have only one parent when it is added again.
        otherViewContainer.removeAllViews();
        // Views inflated with a null parent have no layout params. This gives the loading view
        // full size the first time it is shown.
        if(loadingView.getLayoutParams()==null ){
            loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }


        otherViewContainer.addView(loadingView);
        otherViewContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Call type 0 opens EssenceKhActivity for a result, and 4 opens RecordVideoActivity with the
     * same data. Type 1 and any other value start nothing.
     */
    public void dispatchCallType(Bundle arguments) {
        if(khData.getCallType()==0){
            //开户
            startEssenceKh(khData.getTipsText());
        }else if(khData.getCallType()==1){
        } else if(khData.getCallType()==4){
          Intent intent = new Intent(this,RecordVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data",khData);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 页面显示的信息
     * @param tipsText
     */
    public void startEssenceKh(String tipsText) {
       Intent intent = new Intent(this,EssenceKhActivity.class);
       Bundle bundle = new Bundle();
       bundle.putParcelable("data",khData);
       intent.putExtras(bundle);
      // Request code 100 is the code that onActivityResult checks for on a RESULT_OK return.
      startActivityForResult(intent,100);
    }

    private void setSkin(int intExtra) {
        skin = OpenAccountController.Skin.DAY;
        if(intExtra==0){
            skin = OpenAccountController.Skin.DAY;
        }else {
            skin = OpenAccountController.Skin.NIGHT;
        }
    }

    private TextView titleText;
    private RelativeLayout titleLayout;
    public void setPermissionCallback(PermissionCallback permissionCallback){
        this.permissionCallback=permissionCallback;
    }
    private View errorView;
    /**
     * 加载错误界面及重新加载按钮
     **/
    protected void initErrorView() {

          // Inflated once and reused; showErrorPage attaches it on every failure.
          errorView = LayoutInflater.from(this).inflate(R.layout.web_load_error_layout,null,false);
           reloadButton = (Button) errorView.findViewById(R.id.web_reload_btn);

    }

    /**
     * 显示错误界面
     * @param failingUrl
     */
    public void showErrorPage(final String failingUrl) {
        // Both containers are emptied, which detaches the web view from webContainer so the error
        // view shows alone.
        otherViewContainer.removeAllViews();
        webContainer.removeAllViews();

        if(errorView.getLayoutParams()==null){
            errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Set again on each failure, replacing the previous listener. Reload clears the error
        // state, adds the detached web view back, shows the loading view and loads the url taken
        // from the intent extra.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSuccess = true;
                if (webView.getParent() == null) {
                    webContainer.addView(webView);
                }
                showStartPage();
                webView.recordUrlLoadCount();
                webView.loadUrl(url);

            }
        });
        otherViewContainer.addView(errorView);

        otherViewContainer.setVisibility(View.VISIBLE);


    }

    protected void initLoadingView(){
     loadingView=LayoutInflater.from(this).inflate(R.layout.loading_view,null,false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override reports to the monitoring agent around its super call, as in the
        // other activities.
        NBSActionInstrumentation.onKeyDownAction(keyCode, OpenAccountActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OpenAccountActivity.class.getName());
        super.onRestart();
// 测速闪退埋点代码
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OpenAccountActivity.class.getName());
        super.onResume();
// 测试闪退埋点代码
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OpenAccountActivity.class.getName());
        super.onStart();
// 测是闪退埋点代码
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OpenAccountActivity.class.getName());
        super.onStop();
    }

}

/*
 * Shows a guide in a ViewPager that holds a single inflated page, with two buttons that end it.
 * Both button handlers act only when the current item is the last page; with one page that is
 * always index 0. Visitor stores guide version "3", then either just closes (when opened with
 * isSetting) or reports, stores the guide tip and opens MainTabActivity. Login does the same
 * bookkeeping, starts the login flow and sets isGoLogin, which makes the next onResume go to
 * MainTabActivity. showRuleDialog runs a privacy-consent dialog and persists "2" once the user
 * accepts.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.commonuilib.dialog.MonicaDialog;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi_discover.sections.ui.dialog.LcsLoginProtocolsDialog;
import com.sina.licaishilibrary.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GuideActivity extends FragmentActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Set after the login flow is started. Any later onResume then opens MainTabActivity and
     * finishes, so coming back from the login screen leaves the guide.
     */
    private boolean isGoLogin = false;

    /**
     * Read from the intent. When true, the visitor button only finishes this activity and skips
     * the report, the guide tip and the MainTabActivity launch.
     */
    private boolean isSetting;


    /**
     * Must run after setContentView, since it looks up the buttons and the pager in the inflated
     * layout. The click listeners capture mViewPager and pages, so both must be set up here before
     * any click arrives.
     */
    private void initViewPager() {

        mVisitorTv = findViewById(R.id.visitor);
        mLoginTv = findViewById(R.id.login);

        isSetting = getIntent().getBooleanExtra("isSetting", false);
        final ViewPager mViewPager = findViewById(R.id.vp_guide);
        mViewPager.setPageMargin(0);
        pages = new ArrayList<>();
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The only page, so getCount returns 1 and pages.size() - 1 is 0.
        pages.add(LayoutInflater.from(this).inflate(R.layout.lcs_guide_fourth_layout, null));
        mViewPager.setOffscreenPageLimit(4);
        //创建适配器
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The view itself serves as the page key, which is why isViewFromObject compares
                // by identity.
                View view = pages.get(position);
                container.addView(view);
                return view;
            }


            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }

        };

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.visitor).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // With the single page this is always true; adding pages would make the button
                // inert until the user swipes to the end.
                if (mViewPager.getCurrentItem() == pages.size() - 1) {
                    // Stored in both branches below, before the activity is left or closed.
                    LcsSharedPreferenceUtil.updateDisplayedGuideVersion(GuideActivity.this, "3");
                    if (isSetting) {
                        GuideActivity.this.finish();
                    } else {
                        ReportEvent event = new ClickEvent();
                        event.setName("开机引导页_按钮");
                        event.setButtonName("随便看看");
                        EventReporter.report(event);
                        LcsUtil.storeGuideTip(GuideActivity.this);

                        Intent intent = new Intent(GuideActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mViewPager.getCurrentItem() == pages.size() - 1) {
                    LcsSharedPreferenceUtil.updateDisplayedGuideVersion(GuideActivity.this, "3");
                    ReportEvent event = new ClickEvent();
                    event.setName("开机引导页_按钮");
                    event.setButtonName("去登陆");
                    EventReporter.report(event);

                    LcsUtil.storeGuideTip(GuideActivity.this);

                    // The completion callback opens MainTabActivity. onResume does the same
                    // through isGoLogin once this screen becomes visible again.
                    LoginHandler.startLoginActivity(GuideActivity.this, new LoginHandler.OnLoginFlowCompleteListener() {
                        @Override
                        public void onLoginFlowCompleted() {
                            Intent intent = new Intent(GuideActivity.this, MainTabActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                    isGoLogin = true;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mViewPager.setAdapter(mPagerAdapter);
    }

    private TextView mVisitorTv;
    private TextView mLoginTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GuideActivity.class.getName());
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws. The
        // fullscreen flag is likewise set before inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setCommonUI(this, true);
        setContentView(R.layout.activity_guide);
        initViewPager();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Filled in initViewPager. The adapter and both button guards read its size.
     */
    private List<View> pages;

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GuideActivity.class.getName());
        super.onResume();
        // Runs on every resume, including the first one. It only fires after the login button has
        // set the flag.
        if (isGoLogin) {
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

  /**
   * Returns false without showing anything when the stored permission-dialog version equals "2".
   * Otherwise it builds the protocols dialog, shows it if the activity is still alive, wires the
   * accept and decline handlers, and returns true.
   */
  private boolean showRuleDialog() {
      String lastVersion = LcsSharedPreferenceUtil.lastDisplayedPermissionDialogVersion(this);
      if(TextUtils.equals(lastVersion, "2")){
          return false;
      }else {
          final LcsLoginProtocolsDialog loginProtocolsDialog = LcsLoginProtocolsDialog.Companion.newInstance(getSupportFragmentManager());
          // The dialog is not shown once the activity is finishing or destroyed, but the callback
          // below is still attached to the built instance.
          if (!isFinishing() && !isDestroyed()) {
              loginProtocolsDialog.show(getSupportFragmentManager(), "LcsLoginProtocolsDialog");
          }
          loginProtocolsDialog.setClickCallback(new DialogUtil.DialogCallBack() {
              @Override
              public void onCancel(View v) {
                  ReportEvent event = new ClickEvent();
                  event.setName("隐私协议弹窗_不同意");
                  EventReporter.report(event);

                  loginProtocolsDialog.dismissAllowingStateLoss();
                  // This dialog is not cancelable, so its single button is the only way out, and
                  // that button leads back to the protocols dialog.
                  final MonicaDialog monicaDialog = new MonicaDialog(GuideActivity.this, "不同意将无法使用\n我们的产品和服务", null, null, "我知道了");
                  monicaDialog.setCancelable(false);
                  monicaDialog.show();
                  monicaDialog.getBtnLeft().setTextColor(Color.parseColor("#F74143"));
                  monicaDialog.setOnClickLeftBtnListener(new View.OnClickListener() {
                      @SensorsDataInstrumented
                      @Override
                      public void onClick(View v) {
                          ReportEvent event = new ClickEvent();
                          event.setName("确认弹窗_我知道了");
                          EventReporter.report(event);
                          monicaDialog.dismiss();
                          // The null check always passes for this final local, so the else branch
                          // runs only when the activity is finishing or destroyed. In that case
                          // showRuleDialog builds a new dialog, and its own guard keeps it from
                          // showing.
                          if (loginProtocolsDialog != null && !isFinishing() && !isDestroyed()) {
                              loginProtocolsDialog.show(getSupportFragmentManager(),
                                      "LcsLoginProtocolsDialog");
                          } else {
                              showRuleDialog();
                          }
                          SensorsDataAutoTrackHelper.trackViewOnClick(v);
                      }
                  });
              }

              @Override
              public void onConfirm(View v) {
                  ReportEvent event = new ClickEvent();
                  event.setName("隐私协议弹窗_同意并继续");
                  EventReporter.report(event);
                  loginProtocolsDialog.dismissAllowingStateLoss();

                  // Saving "2" makes later showRuleDialog calls return false without showing the
                  // dialog again.
                  LcsSharedPreferenceUtil.updateDisplayedPermissionDialogVersion(v.getContext(), "2");
              }
          });
          return true;
      }
  }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GuideActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the super calls with NBS start and stop markers keyed by
     * the class name.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GuideActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GuideActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GuideActivity.class.getName());
        super.onStop();
    }
}

/*
 * Builds the two screen configurations for the one-key phone-number flow: a login screen and a
 * bind screen. Each static method inflates new custom views and attaches listeners to them. A
 * listener either closes the SDK's auth page through the OneKeyLoginManager singleton, or opens
 * another activity and reports a click event. The method then passes those views, with a full-size
 * loading view, into ShanYanUIConfig.Builder. The methods share no state, so each call returns a
 * config holding views that were just inflated.
 */
package com.sina.licaishi.common.login.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sina.licaishi.R;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.kotlin.WxLoginActivity;
import com.sina.licaishi.util.AbScreenUtils;
import com.sina.licaishilibrary.constants.Constants;

/**
 * Only static factories; nothing is instantiated or kept between calls.
 */
public class OneKeyConfig {
    /**闪验auth获取token的config*/
    public static ShanYanUIConfig getAuthConfig(Context context) {
        //使用自定义顶部布局
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        // Of these drawables, ok_login_bg becomes the login button background and the two checkbox
        // icons become the privacy checkbox's unchecked and checked images in the builder below.
        Drawable loginBg = context.getResources().getDrawable(R.drawable.ok_login_bg);
        Drawable icon1 = context.getResources().getDrawable(R.drawable.icon_checkbox_off);
        Drawable icon2 = context.getResources().getDrawable(R.drawable.icon_checkbox_on);
        Drawable icon3 = context.getResources().getDrawable(R.drawable.icon_back);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout_* attributes of the XML root, so explicit
        // LayoutParams are set on each inflated view right after inflating it.
        RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.ok_relative_item_top, null);
        RelativeLayout.LayoutParams titleLayoutParma = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParma.setMargins(0, 0, 0, 0);
        customView.setLayoutParams(titleLayoutParma);
        // This id comes from com.nortevio.chart.R, not the app's R. The layout ok_relative_item_top
        // must contain a view with it, or findViewById returns null and the next line throws.
        ImageView ivClose = customView.findViewById(com.nortevio.chart.R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAuthActivity closes the SDK-hosted page, so the listener needs no Activity
                // reference of its own.
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        RelativeLayout customView2 = (RelativeLayout) inflater.inflate(R.layout.ok_relative_item_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both this row and the tips view below are anchored to the parent's bottom: the row 109
        // dp up, the tips 71 dp up and 3 dp in from the left, with dp2px converting each margin to
        // pixels.
        layoutParams.setMargins(0, 0, 0, AbScreenUtils.dp2px(context, 109));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        customView2.setLayoutParams(layoutParams);
        // Both ids must exist in ok_relative_item_view; a missing one leaves null here and the
        // setOnClickListener calls below throw.
        TextView phoneView = customView2.findViewById(R.id.phone);
        TextView weixinView = customView2.findViewById(R.id.weixin);

        RelativeLayout tipsView = (RelativeLayout) inflater.inflate(R.layout.ok_tips_relative_item_view, null);
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsLayoutParams.setMargins(AbScreenUtils.dp2px(context, 3), 0, 0, AbScreenUtils.dp2px(context, 71));
        tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipsView.setLayoutParams(tipsLayoutParams);
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity on a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which this
                // intent does not set, so the context passed in is expected to be an Activity; the
                // click is reported after the start.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ReportEvent event = new ClickEvent();
                event.setEventName("一键登录页_其他登录方式");
                event.setContent("密码登录");
                event.report();
            }
        });
        weixinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WxLoginActivity.class);
                context.startActivity(intent);
                // Same event name as the password path; only the content differs, so both
                // alternative choices are counted under one event.
                ReportEvent event = new ClickEvent();
                event.setEventName("一键登录页_其他登录方式");
                event.setContent("微信登录");
                event.report();
            }
        });

        tipsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the tips view ticks the privacy checkbox through the SDK, since the
                // builder starts it unchecked, and then removes the tips view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                    // Hiding is posted to run 100 ms later on the view's queue rather than inside
                    // this callback; GONE also frees the space it took.
                    tipsView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipsView.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the checkbox is set.
                return false;
            }
        });
        

        LinearLayout loadingView = (LinearLayout) inflater.inflate(R.layout.lcs_common_lib_switcher_progress_view, null);
        // MATCH_PARENT on both axes lets the loading view cover whatever container it is placed
        // in.
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(viewLayoutParams);
        loadingView.setVisibility(View.VISIBLE);

        // The SDK's own nav bar is hidden, so the inflated top bar with its close button takes its
        // place. The login button width is the AbScreenUtils screen width minus 60. Each of the
        // three agreement links is built by prefixing Constants.getBasePdfUrl() to a path. Custom
        // views are added in this order: top bar, alternative-login row, tips view.
        ShanYanUIConfig authConfig = new ShanYanUIConfig.Builder()
                .setStatusBarHidden(true)
                // 设置导航栏标题
                .setNavText(" ")
                .setNavReturnImgPath(ContextCompat.getDrawable(context, R.drawable.icon_login_close))
                .setNavReturnBtnOffsetRightX(15)// 单位 dp
                .setNavReturnBtnOffsetY(30)// 单位 dp
                .setNavReturnBtnWidth(24)//单位 dp
                .setNavReturnBtnHeight(24)//单位 dp
                .setAuthNavTransparent(true)

                .setAuthNavHidden(true)
                .setFullScreen(true)
                .setLogoHidden(true)
                .setNumberColor(0xFF333333) // 手机号文字颜色
                .setNumFieldOffsetY(210)//单位dp
                .setNumberSize(32) // 手机号字体大小
                .setNumberBold(true)//加粗
                .setLogBtnText("本机号码一键登录")//登录按钮文字
                .setLogBtnTextColor(0xFFFFFFFF) // 登录按钮文字颜色
                .setLogBtnImgPath(loginBg)// 登录按钮背景
                .setLogBtnOffsetY(360)// 登录按钮 偏移
                .setLogBtnTextSize(16) // 字体
                .setLogBtnHeight(44) //单位 dp
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true)-60)
                .setAppPrivacyOne("用户协议",(Constants.getBasePdfUrl()+"https://files.example/js/userProtocol0519.pdf"))
                .setAppPrivacyTwo("个人信息保护指引",(Constants.getBasePdfUrl()+"https://files.example/js/privacyProtocol0519.pdf"))
                .setAppPrivacyThree("免责声明",(Constants.getBasePdfUrl()+"https://files.example/js/statement0519.pdf"))
                .setPrivacyText("我已同意", "和", " ", " ", "并授权示例应用使用本机号码")//运营商条款前缀文字
                .setPrivacyOffsetGravityLeft(true).setPrivacyTextSize(11) //协议文字字体大小
                .setAppPrivacyColor(0xFF999999, 0xFF5889C0)// 协议文字颜色
                .setPrivacyOffsetX(24)//单位 dp
                .setPrivacyOffsetBottomY(22)// 复选框底部原距离
                .setUncheckedImgPath(icon1)//复选框未选中图片
                .setCheckedImgPath(icon2) // 复选框选中图片
                .setPrivacyState(false) // 是否默认勾选隐私框
                .setSloganHidden(false)
                .setSloganOffsetY(260)//单位 dp
                .addCustomView(customView, false, false, null)
                .addCustomView(customView2, false, false, null)
                .addCustomView(tipsView, false, false, null)
                .setLoadingView(loadingView)
                .build();

        // The returned config holds the inflated views and their listeners, which capture the
        // given context.
        return  authConfig;

    }

    /**闪验绑定页*/
    public static ShanYanUIConfig getBindConfig(final Activity context) {
        //使用自定义顶部布局
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        Drawable loginBg = context.getResources().getDrawable(R.drawable.ok_login_bg);
        Drawable icon1 = context.getResources().getDrawable(R.drawable.icon_checkbox_off);
        Drawable icon2 = context.getResources().getDrawable(R.drawable.icon_checkbox_on);
        Drawable icon3 = context.getResources().getDrawable(R.drawable.icon_back);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The top bar layout is shared with the login screen, so the same iv_close id requirement
        // applies here.
        RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.ok_relative_item_top, null);
        RelativeLayout.LayoutParams titleLayoutParma = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParma.setMargins(0, 0, 0, 0);
        customView.setLayoutParams(titleLayoutParma);
        ImageView ivClose = customView.findViewById(com.nortevio.chart.R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        RelativeLayout customView2 = (RelativeLayout) inflater.inflate(R.layout.ok_bind_relative_item_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed 420 dp from the top and centred horizontally, unlike the login screen's
        // bottom-anchored row.
        layoutParams.setMargins(0, AbScreenUtils.dp2px(context, 420), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//setMargins 默认是 左上右下,这里是居中显示
        customView2.setLayoutParams(layoutParams);
        // tv_bind_other must exist in ok_bind_relative_item_view, or the next call throws on null.
        TextView bindOtherView = customView2.findViewById(R.id.tv_bind_other);
        bindOtherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before BindHandler.startNormalBindActivity receives the
                // Activity passed into this method.
                ReportEvent event = new ClickEvent();
                event.setEventName("一键绑定页_其他号码");
                event.report();
                BindHandler.startNormalBindActivity(context);
            }
        });

        LinearLayout loadingView = (LinearLayout) inflater.inflate(R.layout.lcs_common_lib_switcher_progress_view, null);
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(viewLayoutParams);
        loadingView.setVisibility(View.VISIBLE);

        // Compared with the login config, the return image is explicitly shown, no app agreement
        // links are set and the privacy joiners are empty. No tips view is added either, so the
        // checkbox has to be ticked directly.
        ShanYanUIConfig authConfig = new ShanYanUIConfig.Builder()
                .setStatusBarHidden(true)
                .setNavReturnImgHidden(false)
                .setNavReturnImgPath(ContextCompat.getDrawable(context, R.drawable.icon_login_close))
                .setNavReturnBtnOffsetRightX(15)// 单位 dp

                .setAuthNavHidden(true)
                .setFullScreen(true)
                .setLogoHidden(true)
                .setNumberColor(0xFF333333) // 手机号文字颜色
                .setNumFieldOffsetY(210)//单位dp
                .setNumberSize(32) // 手机号字体大小
                .setNumberBold(true)//加粗
                .setLogBtnText("本机号码绑定")//登录按钮文字
                .setLogBtnTextColor(0xFFFFFFFF) // 登录按钮文字颜色
                .setLogBtnImgPath(loginBg)// 登录按钮背景
                .setLogBtnOffsetY(360)// 登录按钮 偏移
                .setLogBtnTextSize(16) // 字体
                .setLogBtnHeight(44) //单位 dp
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true)-60)
                .setPrivacyText("同意", "", "", "", "并授权示例应用获得本机号码")//运营商条款前缀文字
                .setPrivacyOffsetGravityLeft(true).setPrivacyTextSize(11) //协议文字字体大小
                .setAppPrivacyColor(0xFF999999, 0xFF5889C0)// 协议文字颜色
                .setPrivacyOffsetX(24)//单位 dp
                .setPrivacyOffsetBottomY(22)// 复选框底部原距离
                .setUncheckedImgPath(icon1)//复选框未选中图片
                .setCheckedImgPath(icon2) // 复选框选中图片
                .setPrivacyState(false) // 是否默认勾选隐私框
                .setSloganHidden(false)
                .setSloganOffsetY(260)//单位 dp
                .addCustomView(customView, false, false, null)
                .addCustomView(customView2, false, false, null)
                .setLoadingView(loadingView)
                .build();

        return  authConfig;

    }
}

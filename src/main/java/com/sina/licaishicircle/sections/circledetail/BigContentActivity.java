/*
 * Shows a single post full screen (author avatar, name, role, publish time, text and an optional
 * image) and lets the user share a picture of it. onCreate binds the views, fills them from Intent
 * extras and then posts a task that renders the scroll view into one bitmap once it has been laid
 * out. That same bitmap is captured by each share button's click listener, and shareScrollView
 * recompresses it before handing it to the share utility. A short tap anywhere, or the back key,
 * closes the screen with a fade.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishicircle.R;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.SpannableUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class BigContentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Trace handle declared for the performance-monitoring agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private String content;
    private TextView tvContent;
    private TextView tv_content_one;
    private TextView tv_content_two;
    private TextView tvLcsJob;
    private TextView tvPublishTime2;
    private TextView tv_publish_time;
    private TextView lcsName;
    private String content_one;
    private String content_two;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView ivUserAvatar;
    private ImageView imgVoice;
    private NestedScrollView lcs_scrollView;
    private LinearLayout llWechatMoment;  //微信朋友圈分享
    private LinearLayout llWechatUser;  //微信好友分享
    private LinearLayout llWeibo;  //微博分享
    private LinearLayout llBottomShare;  //底部分享Layout
    private NestedScrollView scrollView;
    private String lcs_img;
    private String lcs_name;
    private String lcs_content;
    private String img;
    private String source;
    private String time;
    private boolean is_lcs;
    private TextView seeMoreDynamic;
    private ImageView qrCode;
    private CardView cardView;
    private TextView see_more_dynamic;
    /**
     * Counts the DOWN and MOVE events of the current gesture and is reset to 0 on every UP, so it
     * tells a tap from a scroll.
     */
    private int is_finish_number = 0;
    private SparseBooleanArray mCollapsedStatus;

    /**
     * On API 21 and up, content is laid out behind a transparent status bar. On API 19 and 20, the
     * translucent-status window flag is used instead. Below 19, nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * The bitmap height is the sum of the children's heights rather than the scroll view's own
     * height, so content scrolled out of view is captured too. Bitmap.createBitmap throws when the
     * width or height is 0, which is why this only runs from the task posted in setListener, after
     * layout.
     */
    private Bitmap getBitMap() {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // Drawing the whole scroll view into the canvas gives one image of the full post; the view
        // is then hidden, so it is only shown while the capture runs.
        scrollView.draw(canvas);
        scrollView.setVisibility(View.GONE);
        return bitmap;
    }

    /**
     * Needs initView to have run first, because it writes straight into the bound views.
     */
    private void initData() {
        Intent receiver = getIntent();
        content = receiver.getStringExtra("content");
        content_one = receiver.getStringExtra("content_one");
        content_two = receiver.getStringExtra("content_two");
        lcs_img = receiver.getStringExtra("lcs_img");
        lcs_name = receiver.getStringExtra("lcs_name");
        lcs_content = receiver.getStringExtra("lcs_content");
        img = receiver.getStringExtra("img");
        time = receiver.getStringExtra("time");
        is_lcs = receiver.getBooleanExtra("is_lcs", false);
        // The image view is made visible only when an image URL was passed; otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(img)) {
            img1.setVisibility(View.VISIBLE);
            Glide.with(this).load(img).into(img1);
        }
        // The hide_share extra defaults to false, so the share bar is shown unless the caller asks
        // otherwise.
        boolean hide_share = receiver.getBooleanExtra("hide_share", false);
        if (hide_share) {
            llBottomShare.setVisibility(View.GONE);
        } else {
            llBottomShare.setVisibility(View.VISIBLE);
        }
        if (is_lcs) {
            // Names longer than 3 characters are cut to their first 2 plus an ellipsis: a
            // 5-character name shows its first 2 characters followed by "...". A name of 3
            // characters or fewer is shown whole.
            if (lcs_name.length() > 3) {
                String substring = lcs_name.substring(0, 2);
                see_more_dynamic.setText("下载查看" + substring + "...更多动态");
            } else {
                see_more_dynamic.setText("下载查看" + lcs_name + "更多动态");
            }
        } else {
            see_more_dynamic.setText("下载查看更多动态");
        }
        LcsImageLoader.loadCircleImage(ivUserAvatar, lcs_img);
        if (is_lcs) {
            lcsName.setText(lcs_name);
        } else {
            // For non-author posts the displayed name is the second underscore-separated piece:
            // "x_y_z" shows "y", and a name without "_" shows an empty string.
            String[] split = lcs_name.split("_");
            if (split.length > 1) {
                lcsName.setText(split[1]);
            } else {
                lcsName.setText("");
            }
        }
        tvLcsJob.setText(lcs_content);
        tv_publish_time.setText(TimeUtils.formatTime(time));
        if (!TextUtils.isEmpty(content_one)) {
            tv_content_one.setVisibility(View.VISIBLE);
            // The cast on the next line requires SpannableUtils to return a SpannableString; any
            // other CharSequence type would throw ClassCastException. The 60dp value is passed
            // through to that utility.
            CharSequence charSequence = SpannableUtils.getInstance().getSpannableText(this, content_one, ScreenUtil.dp2px(this, 60));
            SpannableString stringBuilder = (SpannableString) charSequence;
            tv_content_one.setText(stringBuilder);
        } else {
            tv_content_one.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content_two)) {
            tv_content_two.setVisibility(View.VISIBLE);
            CharSequence charSequence = SpannableUtils.getInstance().getSpannableText(this, content_two, ScreenUtil.dp2px(this, 60));
            SpannableString stringBuilder = (SpannableString) charSequence;
            tv_content_two.setText(stringBuilder);
        } else {
            tv_content_two.setVisibility(View.GONE);
        }
        // The plain content extra is only set when non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    private void initView() {
        tv_content_one = findViewById(R.id.tv_content_one);
        tv_content_two = findViewById(R.id.tv_content_two);
        lcs_scrollView = findViewById(R.id.lcs_scrollView);
        llWechatMoment = findViewById(R.id.ll_wechat_moment);
        llWechatUser = findViewById(R.id.ll_wechat_user);
        llWeibo = findViewById(R.id.ll_weibo);
        llBottomShare = findViewById(R.id.ll_bottom_share);
        scrollView = findViewById(R.id.scrollView);
        ivUserAvatar = findViewById(R.id.iv_userAvatar);
        lcsName = findViewById(R.id.lcs_name);
        tvLcsJob = findViewById(R.id.tv_lcs_job);
        tvContent = findViewById(R.id.tv_content);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        see_more_dynamic = findViewById(R.id.see_more_dynamic);
        img1 = findViewById(R.id.img_1);
        img2 = findViewById(R.id.img_2);
        img3 = findViewById(R.id.img_3);
        qrCode = findViewById(R.id.qr_code);
        cardView = findViewById(R.id.card_view);
    }

    /**
     * Posting to the scroll view delays the capture until after its first layout pass, so
     * getBitMap sees real widths and heights. Click listeners are attached only after the capture,
     * and all three close over the same bitmap, so the image is taken once and reused for every
     * share.
     */
    private void setListener() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Visibility is set to VISIBLE just before capturing because getBitMap hides the
                // view again afterwards.
                scrollView.setVisibility(View.VISIBLE);
                Bitmap bitMap = getBitMap();
                llWechatMoment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(1, bitMap);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llWechatUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(0, bitMap);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llWeibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(2, bitMap);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    /**
     * Type 0 shares to a WeChat friend (false) and type 1 to WeChat Moments (true). The bitmap is
     * recompressed on every click rather than once.
     */
    private void shareScrollView(int type, Bitmap bitMap) {
        ShareModel shareModel = new ShareModel(compressImage(bitMap));
        if (type == 0) {
            BaseShareUtil.shareByWechat(this, false, null, shareModel);
        }
        if (type == 1) {
            BaseShareUtil.shareByWechat(this, true, null, shareModel);
        }
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality until the encoded size is at most 300 KB,
     * and decodes the result back into a new bitmap. A null input, or any exception, returns the
     * input unchanged.
     */
    public Bitmap compressImage(Bitmap image) {
        if (image != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                int options = 100;
                // The size is checked in whole kilobytes using integer division: 307,200 bytes is
                // 300 and stops the loop, while 308,224 bytes is 301 and continues. Each pass
                // encodes at the current options and then lowers it by 10, so the qualities tried
                // after the first 100-quality encode are 100, 90, ..., 10. Once options reaches 0
                // the loop ends, even if the result is still over 300 KB.
                while (baos.toByteArray().length / 1024 > 300 && options > 0) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
                    baos.reset();//重置baos即清空baos
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;//每次都减少10
                }
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
                isBm.close();
                baos.close();
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return image;
            }
        } else {
            return image;
        }
    }

    /**
     * A gesture ending with fewer than 10 DOWN+MOVE events counts as a tap and closes the
     * activity. DOWN plus 5 MOVEs gives 6 and finishes; DOWN plus 9 MOVEs gives 10 and only resets
     * the counter. The event is still passed to super afterwards, so views receive it even when
     * finish was called.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            is_finish_number++;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            is_finish_number++;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (is_finish_number < 10) {
                finish();
                is_finish_number = 0;
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            is_finish_number = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finishes explicitly and overrides the transition, so leaving by the back key uses the same
     * fade as tap-to-close.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BigContentActivity.class.getName());
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Fullscreen is requested before setContentView, then fullScreen adjusts the status bar
        // for the running API level.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_content);
        fullScreen(this);
        mCollapsedStatus = new SparseBooleanArray();
        // The order matters: views are bound, then filled from the Intent, then the
        // capture-and-share task is posted.
        initView();
        initData();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int arg0, KeyEvent arg1) {
        // Reports the key code to the monitoring agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(arg0, BigContentActivity.class.getName());
        return super.onKeyDown(arg0, arg1);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(BigContentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(BigContentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        // Notifies the agent's state monitor before the framework's onStart so the foreground
        // transition is recorded.
        NBSApplicationStateMonitor.getInstance().activityStarted(BigContentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BigContentActivity.class.getName());
        super.onStop();
    }
}

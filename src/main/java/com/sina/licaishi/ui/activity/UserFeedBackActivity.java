/*
 * Collects a feedback text capped at 200 characters, up to four gallery pictures and an optional
 * phone number, and posts them through CommenApi.UserReport. mphotolist drives the horizontal
 * picture row and keeps an "add picture" placeholder as its last entry while ischoose is true.
 * Picking a picture swaps the placeholder for the picture, re-adds the placeholder while the list
 * is short, then UploadImage compresses and uploads the picture on a worker thread. The outcome
 * comes back on the UI thread: success appends the returned file url to imgUrllist, and failure
 * calls dropLastPicture. On commit, the urls are joined with commas and sent with the filtered
 * text, device string and app version. Touch handling lets the text box scroll inside its parent
 * and hides the keyboard on taps outside the focused field.
 */
package com.sina.licaishi.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.Matisse.Youtu.FileUtils;
import com.android.uilib.util.CenterTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.StockDeleteCallBackModel;
import com.sina.licaishi.model.UserFeedBackModel;
import com.sina.licaishi.model.UserFeedbackUrlModel;
import com.sina.licaishi.util.ImageUtil;
import com.sina.licaishi.util.kotlin.PermissionListener;
import com.sina.licaishi.util.kotlin.RequestPermissionsUtil;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.DialogUtil;
import com.sina.licaishilibrary.util.PictureCompressUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.util.connectivity.NetworkStatus;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.AppInfoUtil;
import com.pelrezo.framework.util.MultipartUploader;
import com.pelrezo.framework.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.jetbrains.annotations.NotNull;

/**
 * Screen for sending user feedback with optional pictures and a phone number.
 */
@NBSInstrumented
public class UserFeedBackActivity extends BaseActionBarActivity implements View.OnTouchListener {
    private Toolbar mtoolbar;
    private EditText et_content;
    private EditText et_phonenum;
    private TextView tv_numcast, btn_commit, lcs_uploadtxt,tv_phone_number;
    private RecyclerView recyclephotoview;
    /**
     * Request code passed to startActivityForResult in choosePhoto and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    /*picked pictures; the last entry is the "add picture" placeholder while more may be chosen*/
    private List<UserFeedBackModel> mphotolist = new ArrayList<>();
    /**
     * Built over the same mphotolist object, so changes to the list show after a notify call.
     */
    private PhotoAdapter adapter;
    /*uri of the "add picture" placeholder icon*/
    private Uri uri;
    /**
     * True while the last list entry is the placeholder; false once four pictures fill the list
     * and the placeholder is gone.
     */
    private boolean ischoose = true;
    /**
     * The entry built for the most recently picked picture.
     */
    private UserFeedBackModel model1;
    /**
     * device and version are filled on each commit; compressedPicPath is one fixed cache file that
     * every upload overwrites.
     */
    private String device, version, compressedPicPath;
    /*urls of the uploaded pictures*/
    private List<String> imgUrllist = new ArrayList<>();
    private String phonenum_txt = "";
    /**
     * str_inputtxt holds truncated text, inputtxt the trimmed text used for the counter, imgurl
     * the joined url string and content_txt the raw text read at commit.
     */
    private String str_inputtxt, inputtxt, imgurl = "", content_txt;
    /**
     * Drawables shown beside the message in the custom toast built by showToast.
     */
    private int default_error_IMG = R.drawable.box_icon_error;
    private int default_success_img = R.drawable.box_icon_success;
    private LinearLayout status_layout;
    /**
     * Static, so the click window is shared by every instance of this activity, and it survives
     * the activity being recreated.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Trace handle used by the performance instrumentation calls in this class.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and closes after initview, so the measurement
        // covers all view setup.
        NBSTraceEngine.startTracing(UserFeedBackActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfeedback);
        initview();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        // Lifecycle callbacks only add instrumentation calls around the superclass behaviour and
        // change nothing else.
        NBSApplicationStateMonitor.getInstance().activityStarted(UserFeedBackActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UserFeedBackActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UserFeedBackActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UserFeedBackActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press, then defers to the superclass, so back-key handling is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, UserFeedBackActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty because this screen has no data to reload.
     */
    @Override
    public void reloadData() {

    }

    /**
     * Binds the views, sets up the toolbar and status bar, seeds the picture list with the
     * placeholder, and then attaches the listeners.
     */
    private void initview() {
        mtoolbar = (Toolbar) findViewById(R.id.lcs_feedbacktoobar);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
        // The inherited toolbar is hidden because this screen shows its own mtoolbar, which is
        // installed as the action bar below.
        toolbar.setVisibility(View.GONE);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Reports the tap after finish has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setSupportActionBar(mtoolbar);
        // Title text is turned off, so only the layout's own toolbar content shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        StatusBarUtil.setCommonUI(this,true);
        et_content = (EditText) findViewById(R.id.lcs_et_content);
        et_phonenum = (EditText) findViewById(R.id.lcs_et_phonenum);
        tv_numcast = (TextView) findViewById(R.id.lcs_tv_numcast);
        btn_commit = (TextView) findViewById(R.id.lcs_btn_commit);
        lcs_uploadtxt = (TextView) findViewById(R.id.lcs_uploadtxt);
        recyclephotoview = (RecyclerView) findViewById(R.id.lcs_recyclephotolist);
        tv_phone_number=(TextView)findViewById(R.id.tv_phone_number);
        // A grid with span count 1 set to horizontal lays the pictures out as one row that scrolls
        // sideways.
        LinearLayoutManager mlayoutmanager = new GridLayoutManager(getContext(), 1);
        mlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclephotoview.setLayoutManager(mlayoutmanager);

        /*build a resource uri for the "add picture" icon*/
        Resources r = getResources();
        uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        r.getResourcePackageName(R.drawable.lcs_feedback_icon_picture)
                        + "/" + r.getResourceTypeName(R.drawable.lcs_feedback_icon_picture) + "/"
                        + r.getResourceEntryName(R.drawable.lcs_feedback_icon_picture));
        // The list starts as just the placeholder, with no delete button, so the first tap on the
        // row opens the picker.
        final UserFeedBackModel photomodel = new UserFeedBackModel();
        photomodel.setUri(uri);
        photomodel.setIsshowdelete(false);
        mphotolist.add(photomodel);
        adapter = new PhotoAdapter(getContext(), mphotolist);
        recyclephotoview.setAdapter(adapter);
        // The touch listener must be attached for onTouch to manage parent interception while the
        // text scrolls.
        et_content.setOnTouchListener(this);
        onclick();
        et_content.addTextChangedListener(textWatcher);
    }

    /*returns false when called again within MIN_CLICK_DELAY_TIME ms*/
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Wires the commit button and the phone-number text; it is called once from initview after the
     * views are bound.
     */
    private void onclick() {
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A rejected quick tap skips submission, but it still reaches the exit tracking
                // calls at the end.
                if (isFastClick()) {
                    content_txt = et_content.getText().toString();
                    // Empty text returns early without any message; its own tracking calls are
                    // repeated here because the return bypasses the ones at the end.
                    if ("".equals(content_txt)) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Text made only of whitespace falls through to the else branch, which shows a
                    // message instead of sending.
                    if (!TextUtils.isEmpty(content_txt.trim())) {
                        // The content is trimmed and filtered before sending, so characters
                        // outside the allowed set never reach the request.
                        String c = stringFilter(content_txt.trim());
                        phonenum_txt = et_phonenum.getText().toString().trim();
                        device = getHandSetInfo();
                        version = AppInfoUtil.getVersionName(getContext());
                        StringBuilder stringBuilder = new StringBuilder();
                        /*join the uploaded picture urls with commas*/
                        if (imgUrllist.size() > 0) {
                            for (int i = 0; i < imgUrllist.size(); i++) {
                                String url = imgUrllist.get(i);
                                stringBuilder.append(url);
                                stringBuilder.append(",");
                            }
                        }
                        // Example: urls a and b give "a,b,", with a trailing comma; no pictures
                        // give an empty string.
                        imgurl = stringBuilder.toString();
                        // Both callbacks dismiss this progress bar, so it cannot stay on screen
                        // after the request ends.
                        showProgressBar();
                        CommenApi.UserReport(UserFeedBackActivity.this, device, version, c, imgurl, phonenum_txt, new VolleyCallback<StockDeleteCallBackModel>() {
                            @Override
                            public void onFailure(int code, String Msg) {
                                // On failure the screen stays open with its input kept, so the
                                // user can tap commit again.
                                dismissProgressBar();
                                LogUtils.showMessage(Msg);
                            }

                            @Override
                            public void onSuccess(StockDeleteCallBackModel result) {
                                dismissProgressBar();
                                // On success a toast with the success image is shown, and then the
                                // screen closes.
                                showToast(getContext(), "\u63d0\u4ea4\u6210\u529f,\u611f\u8c22\u60a8\u7684\u53cd\u9988", default_success_img);
                                finish();
                            }
                        });
                    } else {
                        LogUtils.showMessage("\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens a confirm dialog showing the number; calling happens only on confirm.
                DialogUtil.showAlertDailog(UserFeedBackActivity.this,"","000-00000000","\u786e\u8ba4","\u53d6\u6d88", new DialogUtil.DialogCallBack() {
                    @Override
                    public void onConfirm(View view) {
                        // With CALL_PHONE already granted the call starts at once; otherwise the
                        // permission is requested and the call is placed from onSuccess.
                        if (RequestPermissionsUtil.isHavePermission(getContext(),Manifest.permission.CALL_PHONE)){
                            callPhone("000-00000000");
                        }else{
                            requestRunTimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                                @Override
                                public void onGranted(@NotNull List<String> granted) {

                                }

                                @Override
                                public void onDenied(@NotNull List<String> denied) {
                                    // A denial only shows a message, and no call is made.
                                    LogUtils.showMessage("App\u7533\u8bf7\u7684\u6743\u9650\u5df2\u88ab\u62d2\u7edd");
                                }

                                @Override
                                public void onSuccess() {
                                    callPhone("000-00000000");
                                }
                                @Override
                                public void onDeniedNoRemind(@NotNull List<String> denied_no_remind) {
                                }
                            });
                        }
                    }
                    @Override
                    public void onCancel(View view) {
                    }
                }
                );
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Produces text of the form "Maker:Model,Android:Release", built from the Build fields and
     * sent as the device value on commit.
     */
    private String getHandSetInfo() {
        String handSetInfo =
                Build.MANUFACTURER + ":" + Build.MODEL + ",Android:" + Build.VERSION.RELEASE;
        return handSetInfo;
    }

    /*limits the content to 200 characters and updates the counter and button background*/
    private TextWatcher textWatcher = new TextWatcher() {
        // Maximum character count; the counter text hard-codes the same 200.
        int maxlin = 200;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: pasting to 250 characters keeps the first 200, trims them and sets them
            // back. setText fires this watcher again with at most 200 characters, so the
            // truncation does not repeat. setSelection moves the cursor to the end of the kept
            // text.
            if (editable.length() > maxlin) {
                str_inputtxt = editable.subSequence(0, maxlin).toString().trim();
                et_content.setText(str_inputtxt);
                et_content.setSelection(str_inputtxt.length());

            }
            // The counter counts the trimmed text, so leading and trailing spaces are not counted.
            inputtxt = et_content.getText().toString().trim();
            String txt;
            // The background follows the untrimmed text, so text made only of spaces still shows
            // the active button.
            if (!TextUtils.isEmpty(editable)) {
                btn_commit.setBackground(getResources().getDrawable(R.drawable.feedback_btnbg));
            } else {
                btn_commit.setBackgroundColor(getResources().getColor(R.color.grey_d8d8d8));
            }
            if (!TextUtils.isEmpty(inputtxt)) {
                int length = inputtxt.length();
                // Guard on the trimmed length; after the truncation above, the trimmed text has at
                // most 200 characters.
                if (length <= 200) {
                    txt = length + "/200";
                    tv_numcast.setText(txt);
                }
            } else {
                tv_numcast.setText("0/200");
            }
        }
    };

    /*whether the EditText content can scroll vertically*/
    private boolean canVerticalScroll(EditText editText) {
        // scrollRange is the laid-out text height, and scrollExtent is the visible height without
        // the compound paddings. Example: text height 600 in a 400-pixel view with paddings of 20
        // and 20 gives an extent of 360 and a difference of 240, so at scrollY 0 the check 0 < 239
        // returns true. When the text fits, the difference is zero or negative, and the method
        // returns false.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;


        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void choosePhoto() {
        // ACTION_PICK over external images opens a gallery picker; the chosen uri comes back in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only a successful pick with this request code changes the list; a cancel or any other
        // result goes to the else branch.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            try {
                // A null data intent throws here before the list is touched, and the catch below
                // swallows the exception.
                Uri resultUri = data.getData();
                /*replace the placeholder with the picked picture and re-add the placeholder while fewer than 4 items*/
                model1 = new UserFeedBackModel();
                model1.setUri(resultUri);
                model1.setIsshowdelete(true);
                // Removes the placeholder, which is always the last entry while the picker can be
                // opened.
                mphotolist.remove(mphotolist.size() - 1);
                mphotolist.add(model1);
                // Example: [A,B,C,P] after picking D becomes [A,B,C,D]; size 4 is not below 4, so
                // no placeholder is re-added and ischoose becomes false.
                if (mphotolist.size() < 4) {
                    UserFeedBackModel photomodel = new UserFeedBackModel();
                    photomodel.setUri(uri);
                    photomodel.setIsshowdelete(false);
                    mphotolist.add(photomodel);
                    adapter.refreshdata(mphotolist);
                    ischoose = true;
                } else {
                    adapter.refreshdata(mphotolist);
                    ischoose = false;
                }
                // The upload starts after the list shows the new picture, so dropLastPicture can
                // remove that entry again if the upload fails.
                UploadImage(resultUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When only the placeholder is left, the hint text hidden on item tap becomes visible
            // again.
            if (mphotolist.size() - 1 == 0) {
                lcs_uploadtxt.setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a 14-digit timestamp with one-second resolution, used to name the uploaded file.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = "" + dateFormat.format(date);
        return str;
    }


    /*compresses the picked picture and uploads it on a background thread*/
    private void UploadImage(final Uri imgUrl) {
        showProgressBar();
        // The file path is resolved on the calling thread; decoding, compressing, writing and the
        // request all run on the new thread.
        String path = FileUtils.getPath(getContext(), imgUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressedPicPath = PictureCompressUtil.getCachePath(getContext())
                        + "/" + "photo.jpg";
                // The size arguments 1000 and 1000 are passed to ImageUtil.getBitmap; a null
                // bitmap leaves imgfile null, which leads to the drop branch below.
                Bitmap bitmap = ImageUtil.getBitmap(path, 1000, 1000);
                File imgfile = null;
                if (bitmap != null) {
                    bitmap = ImageUtil.compressImage(bitmap);
                    imgfile = saveBitmapFile(bitmap, compressedPicPath);
                }
                if (imgfile != null) {
                    String baseurl;
                    // The upload base url depends on CircleUtils.isAdminUser; both paths then post
                    // to "uploadImage".
                    if (CircleUtils.isAdminUser(getContext())) {
                        baseurl = AppConstants.BASE_ADMIN3_URL;
                    } else {
                        baseurl = AppConstants.BASE_URL_APIC1;
                    }
                    // Common module headers are sent with the multipart request.
                    HashMap<String, String> header = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getCommenHeader().getHeaders();
                    MultipartUploader uploader = new MultipartUploader(getApplicationContext(), baseurl + "uploadImage", header);
                    uploader.addFile("filename", imgfile);
                    // The filename parameter is the prefix plus the timestamp, so names differ
                    // only between different seconds.
                    uploader.addParam("filename", "live_graphic" + getPhotoFileName());
                    uploader.addParam("resize", "view");
                    uploader.uploadAsync(new MultipartUploader.UploadCallback() {

                        @Override
                        public void uploadFinish(Map<String, Object> result) {
                            Log.e("result===>", "" + result);
                            // The "result" value is cast to Boolean and unboxed; a missing key
                            // would throw here inside the callback.
                            boolean success = (Boolean) result.get("result");
                            // Parsed for this upload only; null when "data" is absent or unreadable.
                            final UserFeedbackUrlModel urlmodel = result.get("data") != null
                                    ? parseJsonToBean((String) result.get("data"), UserFeedbackUrlModel.class) : null;
                            if (urlmodel != null) {
                                int code = urlmodel.getCode();
                                // Both the transport flag and a response code of 0 are required;
                                // anything else drops the picture and shows the server message.
                                if (success && code == 0) {
                                    Log.e("==>\u4e0a\u4f20\u6210\u529f", "<==");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressBar();
                                            // Added on the UI thread, where the list is also read
                                            // and changed.
                                            imgUrllist.add(urlmodel.getData().getFile());
                                        }
                                    });
                                } else {
                                    /*upload failed: drop the picture added last*/
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dropLastPicture();
                                            // Shows the message returned by the server for the
                                            // failed upload.
                                            LogUtils.showMessage(urlmodel.getMsg());
                                        }
                                    });

                                }
                            // Without a readable result the picture is dropped, with the network
                            // message when the network is down.
                            } else if (!NetworkStatus.isNetworkAvailable(getContext())) {
                                // With the network down, the picture is dropped and a network
                                // message is shown.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dropLastPicture();
                                        LogUtils.showMessage("\u7f51\u7edc\u5f02\u5e38,\u56fe\u7247\u4e0a\u4f20\u5931\u8d25!");
                                    }
                                });
                            } else {
                                // With the network up but no parsable response, the picture is
                                // dropped without a message.
                                runOnUiThread(() -> dropLastPicture());
                            }
                        }
                    });
                } else {
                    // The picture could not be decoded or written, so nothing is uploaded.
                    runOnUiThread(() -> dropLastPicture());
                }
            }
        }).start();

    }

    /*upload failed: drops the picture added last; a full list gets its placeholder back*/
    private void dropLastPicture() {
        // Example with space left: [A,B,P] removes index 1 and becomes [A,P]. Example with a full
        // list: [A,B,C,D] becomes [A,B,C,P], and ischoose turns true again.
        dismissProgressBar();
        if (!ischoose) {
            mphotolist.remove(mphotolist.size() - 1);
            UserFeedBackModel photomodel = new UserFeedBackModel();
            photomodel.setUri(uri);
            photomodel.setIsshowdelete(false);
            mphotolist.add(photomodel);
            ischoose = true;
        } else {
            mphotolist.remove(mphotolist.size() - 2);
        }
        // Notifies the adapter directly, without going through refreshdata.
        adapter.notifyDataSetChanged();
        if (mphotolist.size() - 1 == 0) {
            lcs_uploadtxt.setVisibility(View.VISIBLE);
        }
    }

    /*parses the outermost JSON object found in the string; returns null on failure*/
    public static <T> T parseJsonToBean(String resultStr, Class<T> cls) {
        // Example: "xx{"code":0}yy" is cut to {"code":0} before parsing. With no '{', indexOf
        // returns -1 and substring throws. A null string throws too. Both exceptions are
        // swallowed, so the method returns null.
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(resultStr.substring(resultStr.indexOf("{"), resultStr.lastIndexOf("}") + 1), cls);
        } catch (Exception e) {

        }
        return t;
    }

    @NBSInstrumented
    public class OnItemClickListener implements View.OnClickListener {
        private int mpostion;

        OnItemClickListener(int mpostion) {
            this.mpostion = mpostion;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            lcs_uploadtxt.setVisibility(View.GONE);
            if (mpostion == mphotolist.size() - 1 && ischoose) {
                choosePhoto();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

    @NBSInstrumented
    public class OnItemClickDeleteListener implements View.OnClickListener {
        private int mpostion;

        OnItemClickDeleteListener(int mpostion) {
            this.mpostion = mpostion;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            try {
                if (!ischoose && mphotolist.size() == 4) {
                    mphotolist.remove(mpostion);
                    UserFeedBackModel photomodel = new UserFeedBackModel();
                    photomodel.setUri(uri);
                    photomodel.setIsshowdelete(false);
                    mphotolist.add(photomodel);
                    ischoose = true;
                    if (imgUrllist.size() > mpostion) {
                        imgUrllist.remove(mpostion);
                    }
                } else {
                    if (imgUrllist.size() > mpostion) {
                        imgUrllist.remove(mpostion);
                    }
                    mphotolist.remove(mpostion);
                }
                // Rebinding refreshes the positions captured by each item's listeners after the
                // removal shifted them.
                adapter.refreshdata(mphotolist);
                if (mphotolist.size() - 1 == 0) {
                    lcs_uploadtxt.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

    /**
     * The try-with-resources block closes the stream on every path, including the early null
     * return.
     */
    public File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 keeps the compressed bitmap as it is. Null is returned when the write
            // fails.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public void callPhone(String phoneNumber) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why callers
        // check CALL_PHONE first.
        Intent intent = new Intent("android.intent.action.CALL");
        Uri telUri = Uri.parse("tel:" + phoneNumber);
        intent.setData(telUri);
        startActivity(intent);
    }

    /**
     * Inflates a custom layout with centered text and an icon, then shows it as a short toast
     * centered on screen.
     */
    public void showToast(Context context, String msg, int declareimg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialogimage_layout, null);
        CenterTextView text = (CenterTextView) layout.findViewById(R.id.dialog_text);
        ImageView imag = (ImageView) layout.findViewById(R.id.dialog_image);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        text.setText(msg);
        imag.setImageResource(declareimg);
        toast.show();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the content box is handled here; touches on other views pass through unchanged.
        if (v.getId() == R.id.lcs_et_content) {
            if (canVerticalScroll(et_content)) {
                // Stops the scrolling parent from taking the drag, so the text box can scroll its
                // own content.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                /*let the parent intercept again once the finger is lifted*/
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returns false so the EditText still gets the touch for cursor placement and its own
        // scrolling.
        return false;
    }

    /*hides the soft keyboard when touching outside the focused EditText*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked for hiding the keyboard; every event, including this one, is
        // still passed to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus() instanceof EditText) {
                    if (shouldHideInputMethod(ev, getCurrentFocus())) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService
                                    (Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the raw touch point with the view's bounds, using its location in the window.
     * Example: left 0 and width 100 give right 100, so rawX 100 counts as outside because the
     * edges are excluded.
     */
    private boolean shouldHideInputMethod(MotionEvent event, View view) {
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        return rawX <= left || rawX >= right || rawY <= top || rawY >= bottom;
    }

    /*removes every character that is not a letter, digit, CJK character or allowed punctuation*/
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The class is negated, so each matched character is deleted. Spaces and line breaks are
        // not in the class, so "a b\nc" becomes "abc".
        String regEx = "[^a-zA-Z0-9\u4e00-\u9fa5^`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Reads the list it is given, which is the activity's mphotolist object, so the adapter and
     * the activity see the same entries.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Viewholder> {
        private List<UserFeedBackModel> mlist;
        private Context mcontext;

        public PhotoAdapter(Context mcontext, List<UserFeedBackModel> mlist) {
            this.mcontext = mcontext;
            this.mlist = mlist;
        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mcontext).inflate(R.layout.lcs_userfeedbacklist_item, parent, false);
            final Viewholder holder = new Viewholder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final Viewholder holder, int position) {
            // The tag stores the bind position on the item view.
            holder.itemView.setTag(position);
            Uri muri = mlist.get(position).getUri();
            boolean isshowdelete = mlist.get(position).getisshowdelete();
            // New listeners are created on every bind, so each one holds the position from the
            // latest bind.
            holder.little_photo.setOnClickListener(new OnItemClickListener(position));
            holder.lcs_delete_btn.setOnClickListener(new OnItemClickDeleteListener(position));
            // A null uri skips the Glide load, and the view keeps whatever image it already shows.
            if (muri != null) {
                Glide.with(mcontext).load(muri).into(holder.little_photo);
            }
            // The delete button shows only for picked pictures; the placeholder has it off.
            if (isshowdelete) {
                holder.lcs_delete_btn.setVisibility(View.VISIBLE);
            } else {
                holder.lcs_delete_btn.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list; otherwise it returns the list size.
            if (mlist != null && mlist.size() > 0) {
                return mlist.size();
            } else
                return 0;
        }

        class Viewholder extends RecyclerView.ViewHolder {
            ImageView little_photo;
            ImageView lcs_delete_btn;

            public Viewholder(View viewitem) {
                super(viewitem);
                little_photo = (ImageView) viewitem.findViewById(R.id.little_photo);
                lcs_delete_btn = (ImageView) viewitem.findViewById(R.id.lcs_delete_btn);
            }
        }

        /**
         * A list of five entries loses its last entry before display, so at most four are shown; a
         * null list is ignored.
         */
        public void refreshdata(List<UserFeedBackModel> mlist) {
            if (mlist != null) {
                if (mlist.size() == 5) {
                    mlist.remove(mlist.size() - 1);
                }
                this.mlist = mlist;
                notifyDataSetChanged();
            }
        }
    }
}

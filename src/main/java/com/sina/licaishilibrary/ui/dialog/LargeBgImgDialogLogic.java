/*
 * Drives the large-image dialog from JSON data. It creates a CurrencyLargeBgImgDialog, reads
 * img_type and img_value, wires the clicks, and loads the top image in a way chosen by the url's
 * ending. A url ending in json plays as a Lottie animation and one ending in gif goes through
 * Glide into the ImageView. Any other url is fetched as a bitmap whose target sizes the view and
 * only then reveals the close button. Both sizing paths fit the view to three quarters of the
 * screen width and cap its height at the screen height minus 185dp, keeping the aspect ratio.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public class LargeBgImgDialogLogic extends CurrencyDialogLogic {
    private String img_type;
    private String img_value;

    /**
     * Assigns the inherited dialog field after super(data) returns; the dialog's views do not
     * exist until it is shown and onCreateView has run.
     */
    public LargeBgImgDialogLogic(String data) {
        super(data);
        dialog = new CurrencyLargeBgImgDialog();
    }

    /**
     * 合并包含LottieView的View的LayoutParam参数
     *
     * @param v
     */
    private void mergeLottieViewLayoutParam(View v) {
        // Sizes the Lottie view to a fixed 712 by 960 aspect ratio: width is 3/4 of the screen
        // width and height is width × 960/712, so a 1080-pixel-wide screen gives 810 by 1092.
        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
        int imageViewWidth = ((screenWidth * 3) / 4);
        int imageViewHeight = (int) ((960f) / (712f / (float) imageViewWidth));
        //高约束
        int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, v.getResources().getDisplayMetrics());
        int screenHeight = v.getResources().getDisplayMetrics().heightPixels - marginBottom;
        if (imageViewHeight > screenHeight) {
            imageViewWidth = (int) ((712f) / (960f / (float) screenHeight));
            imageViewHeight = screenHeight;
        }
        // Builds new LinearLayout params from the view's current ones and overrides both sizes.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(v.getLayoutParams());
        layoutParams.width = imageViewWidth;
        layoutParams.height = imageViewHeight;
        v.setLayoutParams(layoutParams);

    }

    /**
     * True only when the dialog is a CurrencyLargeBgImgDialog that is currently visible; it is
     * false before showing and after dismissal.
     */
    public boolean isShowing() {
        return (dialog != null && dialog instanceof CurrencyLargeBgImgDialog && ((CurrencyLargeBgImgDialog) dialog).isVisible());
    }

    @Override
    public void logic() {
        // The parent logic runs first. The click handlers read img_value and img_type when a click
        // happens, so reading them after setListenser still reaches the clicks.
        super.logic();
        setListenser();
        img_type = getValueByJsonKey(jsonObject, "img_type", String.class);
        img_value = getValueByJsonKey(jsonObject, "img_value", String.class);
    }

    /**
     * Both image views get the same handler body: it reports img_value and img_type with code 923
     * and closes the dialog. The close icon reports null and "cancel" with code 924. Each view is
     * null-checked, so calling this before the views exist attaches nothing.
     */
    @Override
    public void setListenser() {
        if (dialog != null) {
            if (dialog.getTopImageView() != null) {
                dialog.getTopImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listenser.clikecallback(jsonObject, img_value, img_type, 923);
                        dialog.closeDialog();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if ((dialog instanceof CurrencyLargeBgImgDialog) && (((CurrencyLargeBgImgDialog) dialog).getIv_topimage() != null)) {
                ((CurrencyLargeBgImgDialog) dialog).getIv_topimage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listenser.clikecallback(jsonObject, img_value, img_type, 923);
                        dialog.closeDialog();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (dialog.getCloseIV() != null) {
                dialog.getCloseIV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listenser.clikecallback(jsonObject, null, "cancel", 924);
                        dialog.closeDialog();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public void setTopImage() {
        // requireNonNull makes a detached dialog throw NullPointerException here, and a destroyed
        // activity skips all loading.
        String message = "url=" + url;
        if (!Objects.requireNonNull(((Fragment) dialog).getActivity()).isDestroyed()) {
            if (dialog instanceof CurrencyLargeBgImgDialog) {
                // The url's ending picks the path: for example, ".../a.json" goes to Lottie with
                // the close button shown at once.
                if (url.endsWith("json")) {
                    CurrencyLargeBgImgDialog d = (CurrencyLargeBgImgDialog) dialog;


                    mergeLottieViewLayoutParam(d.getIv_topimage());
                    d.getIv_topimage().setVisibility(View.VISIBLE);
                    d.getIv_topimage().setAnimationFromUrl(url);
                    d.getIv_topimage().playAnimation();
                    dialog.getCloseIV().setVisibility(View.VISIBLE);
                    dialog.getTopImageView().setVisibility(View.GONE);
                } else if (url.endsWith("gif")) {
                    // The gif path sizes the Lottie view but hides it, and Glide fits the gif into
                    // the visible ImageView; the close button shows immediately.
                    mergeLottieViewLayoutParam(((CurrencyLargeBgImgDialog) dialog).getIv_topimage());
                    ((CurrencyLargeBgImgDialog) dialog).getIv_topimage().setVisibility(View.GONE);
                    dialog.getTopImageView().setVisibility(View.VISIBLE);
                    dialog.getCloseIV().setVisibility(View.VISIBLE);
                    Glide.with(((Fragment) dialog)).load(url).fitCenter().into(dialog.getTopImageView());
                } else {

                    ((CurrencyLargeBgImgDialog) dialog).getIv_topimage().setVisibility(View.GONE);
                    dialog.getTopImageView().setVisibility(View.VISIBLE);

                    dialog.getCloseIV().setVisibility(View.INVISIBLE);//隐藏关闭按钮，等图片下载成功将其显示



                    // Loading as a bitmap lets the target read the image's pixel size before
                    // laying out the view. If no bitmap arrives, the close button made invisible
                    // above stays hidden.
                    Glide.with(((Fragment) dialog)).asBitmap().load(url).into(new PopImageViewTarget(dialog.getTopImageView()));
                }
            }
        }
    }


    /**
     * PopImageViewTarget calls this once a bitmap has been placed and sized.
     */
    public void setCloseIV() {
        dialog.getCloseIV().setVisibility(View.VISIBLE);
    }

    /*弹出图片画廊下载图片Target*/
    public class PopImageViewTarget extends ImageViewTarget<Bitmap> {

        private ImageView target;

        /**
         * Keeps its own reference to the ImageView for sizing, while the inherited view field
         * receives the bitmap.
         */
        public PopImageViewTarget(ImageView v) {
            super(v);
            this.target = v;
        }

        /**
         * Glide calls this with the loaded bitmap; a null bitmap changes nothing, which leaves the
         * close button hidden.
         */
        @Override
        protected void setResource(Bitmap resource) {
            if (view != null && view instanceof ImageView) {
                if (resource != null) {
                    ((ImageView) view).setImageBitmap(resource);
                    // Scales the view to 3/4 of the screen width while keeping the bitmap's ratio:
                    // a 405 by 600 bitmap on a 1080-wide screen gives a width of 810 and a height
                    // of 600 / (405/810) = 1200.
                    int screenWidth = target.getResources().getDisplayMetrics().widthPixels;
                    int imageViewWidth = ((screenWidth * 3) / 4);
                    int originImageViewWidth = resource.getWidth();
                    int originImageViewHeitht = resource.getHeight();
                    //宽约束
                    String sizeMessage = "\u83b7\u53d6\u539f\u56fe\u5bbd\u9ad8 width=" + originImageViewWidth + " height=" + originImageViewHeitht;
                    int imageViewHeight = (int) (originImageViewHeitht / ((float) originImageViewWidth / (float) imageViewWidth));
                    //高约束
                    int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, target.getResources().getDisplayMetrics());
                    int screenHeight = target.getResources().getDisplayMetrics().heightPixels - marginBottom;
                    if (imageViewHeight > screenHeight) {
                        imageViewWidth = (int) (originImageViewWidth / ((float) originImageViewHeitht / (float) screenHeight));
                        imageViewHeight = screenHeight;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(target.getLayoutParams());
                    layoutParams.width = imageViewWidth;
                    layoutParams.height = imageViewHeight;
                    target.setLayoutParams(layoutParams);
                    String layoutMessage = "imageViewWidth=" + imageViewWidth + " ,imageViewHeight=" + imageViewHeight;

                    // The close button appears only after the image has been placed and sized.
                    setCloseIV();
                }
            }
        }
    }
}

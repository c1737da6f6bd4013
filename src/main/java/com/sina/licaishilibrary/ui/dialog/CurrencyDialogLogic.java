/*
 * Base logic for the JSON-driven dialogs: it parses the JSON once, offers getValueByJsonKey for
 * typed lookups with fallback instances, and decides how the top picture is shown. showDialog
 * registers a rendering callback on the dialog and then shows it. When the callback fires, logic()
 * builds the image loader, reads "img", shows the picture and calls setCloseButton, and subclasses
 * extend logic() to fill in text and listeners. Click results reach the caller through
 * BottomButtonOnClickListenser, which must be set with setBottomButtonClickeListenser before any
 * click.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.DialogLogicInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗逻辑的基类：解析json并显示顶部图片
 */
public abstract class CurrencyDialogLogic implements DialogLogicInterf {
    /**
     * Click-type codes passed as clickType so a single callback can tell the left button, right
     * button, picture and close icon apart; only their distinctness is relied on.
     */
    public static final int LEFT_BT = 790;
    public static final int RIGHT_BT = 744;
    public static final int IMAGE = 923;
    public static final int CLOSE = 924;

    /**
     * imageLoader stays null until logic() runs; url also stays null when the JSON has no "img"
     * key.
     */
    public ImageLoader imageLoader;
    public String url;
    public JSONObject jsonObject;
    public CurrencyDialogInterf dialog;
    public BottomButtonOnClickListenser listenser;

    /**
     * On malformed JSON the exception is printed and jsonObject stays null; showDialog then skips
     * logic() and calls only setCloseButton.
     */
    public CurrencyDialogLogic(String jsonString) {
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeDialog() {
        dialog.closeDialog();
    }

    //获取json里面的 值
    public <T> T getValueByJsonKey(JSONObject jsonObject, String key, Class<T> cls) {
        // Returns the stored value cast to T when the key exists and is not JSON null; otherwise,
        // or when reading fails, it returns cls.newInstance(). For example, with {"title":"Hi"},
        // "title" gives "Hi" and "summary" gives a new empty String. Null comes back only if that
        // instantiation fails.
        T result = null;
        if (!jsonObject.has(key) || jsonObject.isNull(key)) {
        } else {
            try {
                result = (T) jsonObject.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            try {
                result = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public void logic() {
        // The loader must exist before setTopImage, which registers its listener on it, and
        // getCurrActivity must be non-null at this point.
        imageLoader = SinaLcsUtil.initImageLoader(dialog.getCurrActivity());
        if (null != jsonObject && jsonObject.has("img")) {
            try {
                url = jsonObject.getString("img");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setTopImage();
        setCloseButton();

    }

    /**
     * Must be called before the user can click, since every click handler calls listenser
     * directly.
     */
    public void setBottomButtonClickeListenser(BottomButtonOnClickListenser listenser) {
        this.listenser = listenser;
    }

    @Override
    public void setContent() {

    }

    /**
     * Empty here and not overridden by the shown subclass; showDialog calls it on its own when
     * there is no JSON.
     */
    public void setCloseButton(){

    }

    @Override
    public void setLeftButtonText() {

    }

    @Override
    public void setListenser() {

    }

    @Override
    public void setRightButtonText() {

    }

    @Override
    public void setTitle() {

    }

    public void setTopImage() {
        // Only onLoadingComplete does anything: it makes the image view visible once a bitmap has
        // arrived.
        imageLoader.setDefaultLoadingListener(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (dialog.getTopImageView() != null) {
                    dialog.getTopImageView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // image_url is never null for a String lookup, while url is null when "img" is missing;
        // that is why the gif branch checks url for null.
        String image_url =  getValueByJsonKey(jsonObject, "img", String.class);
        // Chosen by suffix: ".json" plays a Lottie animation from url and hides the ImageView;
        // "gif" loads through Glide; anything else goes through imageLoader, or hides the whole
        // top layout when the URL is empty. A ".json" value with a dialog of another type changes
        // nothing here.
        if(image_url.endsWith(".json")){
            if(dialog instanceof CurrencyBottomButtonDialog) {
                ((CurrencyBottomButtonDialog)dialog).getmTopLottie().setVisibility(View.VISIBLE);
                ((CurrencyBottomButtonDialog)dialog).getmTopLottie().setAnimationFromUrl(url);
                ((CurrencyBottomButtonDialog)dialog).getmTopLottie().playAnimation();
                dialog.getTopImageView().setVisibility(View.GONE);
            }
        }else if (url != null && url.endsWith("gif")) { //讲处理动图，逻辑有些不一样
            ((CurrencyBottomButtonDialog)dialog).getmTopLottie().setVisibility(View.GONE);
            dialog.getTopImageView().setVisibility(View.VISIBLE);
            // Glide is tied to the dialog fragment, so the load follows that fragment's lifecycle.
            Glide.with((Fragment) dialog)
                    .load(url)
                    .into(dialog.getTopImageView());
        } else {
            if(dialog instanceof CurrencyBottomButtonDialog) {
                ((CurrencyBottomButtonDialog)dialog).getmTopLottie().setVisibility(View.GONE);
             }
            dialog.getTopImageView().setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(image_url) && dialog.getTopImageView() != null) {
                imageLoader.displayImage(image_url, dialog.getTopImageView());
            } else if (dialog.getTopImageLayout() != null) {
                dialog.getTopImageLayout().setVisibility(View.GONE);
            }
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Registered before the dialog is shown so it is in place when onCreateView runs; logic()
        // has to wait for this callback because the views do not exist until then.
        dialog.setViewRenderingCompleteListener(new ViewRenderingCompleteListener() {
            @Override
            public void renderingComplete() {
                if (jsonObject == null || TextUtils.isEmpty(NBSJSONObjectInstrumentation.toString(jsonObject))) {
                    setCloseButton();  //json本身为空时，默认能关闭
                }else {
                    logic();
                }
            }
        });
        dialog.showDialog(fragmentManager);
    }

    public interface BottomButtonOnClickListenser {
        /**
         * Receives the whole JSON, the tapped target's value and type read from it (null and
         * "cancel" for the close icon), and one of the click-type codes.
         */
        void clikecallback(JSONObject jsonObject, String value, String type, int clickType);
    }
}

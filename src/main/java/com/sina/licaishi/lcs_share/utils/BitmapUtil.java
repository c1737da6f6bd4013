/*
 * Turns views, web pages and QR content into bitmaps, saves or compresses them, and shortens links
 * for sharing. Capture methods draw a view into a bitmap sized to its content, and the QR methods
 * turn a zxing bit matrix into pixels row by row. generateShotUrl checks a preference cache keyed
 * by the encoded long URL. On a miss it requests the short-link service, parses the reply with
 * getShotUrl, and stores the result before calling back.
 */
package com.sina.licaishi.lcs_share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.lcs_share.listener.ShareCallback;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.util.PrefUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
public class BitmapUtil {

    /**
     * capturePicture records the page's whole content, so the bitmap takes the picture's size
     * rather than the on-screen size, with ARGB_8888 to keep transparency.
     */
    public static Bitmap getBitMap(WebView webView) {
        Picture picture = webView.capturePicture();
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitMap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // Adding up the child heights gives the full scrollable height rather than the visible
        // viewport height, so the bitmap can hold all the content.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitMap(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // Same capture as the ScrollView overload: child heights are summed to get the full
        // content height, and the RGB_565 bitmap uses two bytes per pixel.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        return bitmap;
    }


    public Bitmap getBitMap(View view) {
        // UNSPECIFIED specs with size 0 let the view pick its own preferred size, so a view that
        // was never attached can still be laid out at the origin and drawn into its drawing cache.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Writes the bitmap as a JPEG at full quality into a "lcsshare" folder on external storage,
     * naming it by the current time in milliseconds. The built path is returned even when the
     * write throws, since the IOException is only printed.
     */
    public static String bitmap2FilePath(Bitmap bitmap) {
        String pathDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lcsshare";
        File fileDir = new File(pathDir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        String filename = System.currentTimeMillis() + ".jpg";
        File file = new File(fileDir, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathDir + "/" + filename;
    }


    /**
     * Re-encodes as JPEG, lowering quality in steps of 10 until the data is at most 300 KB or
     * quality reaches 0, then decodes the bytes into a new bitmap. For example, if quality 100
     * gives 500 KB, the loop tries 100, then 90, 80 and so on down to 10 at the lowest. On any
     * exception the original bitmap is returned.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            int options = 100;
            while (baos.toByteArray().length / 1024 > 300 && options > 0) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
            // The result is decoded from the compressed bytes, so it carries the JPEG loss of the
            // last quality tried.
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(bais, null, null);//把ByteArrayInputStream数据生成图片
            bais.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * BitMatrix是位矩阵的意思
     */
    private static BitMatrix deleteWhite(BitMatrix matrix, int reqWidth) {
        // 用于图片完整性辅助，保证生成的二维码不四面不贴到边缘
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        int resPadding = DimensionUtils.dp2px(FrameworkApp.getInstance(), reqWidth);
        BitMatrix resMatrix = new BitMatrix(resWidth+resPadding, resHeight+resPadding);
        resMatrix.clear();
        for (int i = resPadding/2; i < resWidth; i++) {
            for (int j = resPadding/2; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i , j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * 根据要生成的url和相应型状生成二维码图片
     *
     * @param url    二维码url
     * @param width  宽
     * @param height 高
     * @return bitmap
     */
    public static Bitmap generateBitmap(String url, int width, int height) {
        Bitmap bitmap = null;
        BitMatrix matrix = null;
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();

        // UTF-8 lets non-ASCII URLs encode, level H lets the code still scan with up to about 30%
        // of it damaged, and MARGIN 1 keeps the quiet zone one module wide.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.MARGIN, 1);

        try {
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The encoder can return a matrix larger than the requested width and height when the code
        // needs it, so the bitmap is sized from the matrix, not from the arguments.
        int target_width = matrix.getWidth();
        int target_height = matrix.getHeight();

        int[] pixels = new int[target_width * target_height];
        // Pixels are stored row-major: i is y and j is x, so with width 200 the module at x=5, y=2
        // lands at index 2*200+5 = 405. Set modules become opaque black and the rest opaque white.
        for (int i = 0; i < target_height; i++) {
            for (int j = 0; j < target_width; j++) {
                if (matrix.get(j, i)) {
                    pixels[i * target_width + j] = 0xff000000;
                } else {
                    pixels[i * target_width + j] = 0xffffffff;
                }
            }
        }

        bitmap = Bitmap.createBitmap(target_width, target_height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, target_width, 0, 0, target_width, target_height);

        return bitmap;
    }

    /**
     * 根据要生成的url和相应型状生成二维码图片
     *
     * @param url    二维码url
     * @param width  宽
     * @param height 高
     * @return bitmap
     */
    public static Bitmap generateBitmaps(String url, int width, int height) {
        Bitmap bitmap = null;
        BitMatrix matrix = null;
        try {
	        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
	
	        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
	        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
	        hst.put(EncodeHintType.MARGIN, 1);
	
	        matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);
	
	        int target_width = matrix.getWidth();
	        int target_height = matrix.getHeight();
	
	        int[] pixels = new int[target_width * target_height];
	        for (int i = 0; i < target_height; i++) {
	            for (int j = 0; j < target_width; j++) {
	                if (matrix.get(j, i)) {
	                    pixels[i * target_width + j] = 0xffffffff;
	                } else {
	                    pixels[i * target_width + j] = 0x00000000;
	                }
	            }
	        }
	
	        bitmap = Bitmap.createBitmap(target_width, target_height, Bitmap.Config.ARGB_8888);
	        bitmap.setPixels(pixels, 0, target_width, 0, 0, target_width, target_height);
        }catch(Exception e){
            return null;
        }
        return bitmap;    
    }

    /**
     * 将长链接转换成短链接
     *
     * @param Url 原始地址
     */
    public static void generateShotUrl(final Context context, final String Url, final ShareCallback<String> callback) {
        String linkUrl;

        try {
            linkUrl = URLEncoder.encode(Url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, the raw URL is used both as the cache key and as the query value.
            linkUrl = Url;
        }
        final String finalEncodeLongUrl = linkUrl;
        final String API = "http://api.t.galvevio.com.cn/short_url/shorten.json?source=";//新浪api
        // The app key sent as the source parameter depends on whether the target app is 0 or
        // another value.
        String AppKey = LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp()==0?"YOUR_WEIBO_APP_KEY":"YOUR_WEIBO_APP_KEY_ALT";
        final String path = API + AppKey + "&url_long=";


        final String mUrl = (String)PrefUtil.get(context, linkUrl, null);
        if (TextUtils.isEmpty(mUrl)) {
            //网络加载数据
            Uri.Builder builder = Uri.parse(path + linkUrl).buildUpon();
            VolleyManager.getInstance().newRequest().pathUrl(builder.toString()).fromStr().execute("TAG", new RequestCallback<String>() {

                @Override
                public void onRequestError(int code, String message) {
                    callback.call(Url);
                    String log = "请求二维码链接回调错误:" + message;
                }

                @Override
                public void onRequestSuccess(String var) {
                    String url = getShotUrl(var);
                    // An empty parse result is cached as "", which TextUtils.isEmpty treats as a
                    // miss, so the next call requests the service again.
                    PrefUtil.put(context, finalEncodeLongUrl, url);
                    callback.call(url);
                    String log = "请求二维码链接回调:" + url;
                }
            });

        } else {
            callback.call(mUrl);
        }


    }

    /**
     * 解析短链接json
     *
     * @param s
     * @return shotUrl
     */
    private static String getShotUrl(String s) {
        String url = "";
        try {
            JSONArray jsonArray = new JSONArray(s);
            if (jsonArray.length() > 0)
                url = jsonArray.getJSONObject(0).getString("url_short");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        // The buffer is presized to the bitmap's raw byte count. PNG is lossless, so the quality
        // value 100 has no effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

}

/*
 * Static helpers that make bitmaps smaller, with no shared state. compressImage re-encodes a
 * bitmap as JPEG at falling quality until the bytes fit about 100 KB, then decodes those bytes.
 * getBitmap and getimage read a file's dimensions first with inJustDecodeBounds, pick an
 * inSampleSize from them, then decode the file again. getimage also passes its result through
 * compressImage. ratio does the same bounds-then-decode pass on a JPEG copy of a bitmap held in
 * memory.
 */
package com.sina.licaishi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@NBSInstrumented
public class ImageUtil {

    /**
     * Returns null for null input and the untouched input if anything throws; otherwise a new
     * bitmap decoded from the compressed JPEG bytes.
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return image;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encoding at full quality first only measures the size; the loop runs only when this
            // exceeds 100 KB.
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 90;
            // Sizes are whole KB by integer division: 102,400 bytes gives 100 and stops, while
            // 103,424 gives 101 and goes on. Each pass encodes the original image again, at
            // quality 90, then 80, then 70.
            while (baos.toByteArray().length / 1024 > 100) {
                baos.reset();//重置baos即清空baos

                image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;

            }
            String size = (baos.toByteArray().length / 1024) + "";
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
            isBm.close();
            baos.close();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return image;
        }
    }

    /**
     * Returns null when no file exists at the path; the caller's height and width are the target
     * box.
     */
    public static Bitmap getBitmap(String imagepath, int mHeight, int mWidth) {
        Bitmap mBitmap;
        File file = new File(imagepath);
        if (!file.exists()) {
            mBitmap = null;
        } else {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            // The sample size is 1 for the bounds pass, which only fills outWidth and outHeight.
            options2.inSampleSize = 1;
            NBSBitmapFactoryInstrumentation.decodeFile(imagepath, options2);
            int h = options2.outHeight;
            int w = options2.outWidth;
            // The larger ratio of the two sides wins, so both sides fit the target. For example,
            // 4000x3000 into 1000x1000 gives bw 4.0 and bh 3.0, so inSampleSize is ceil(4.0) = 4.
            float bh = (float) h / mHeight;
            float bw = (float) w / mWidth;
            if (bh < bw) {
                options2.inSampleSize = (int) Math.ceil(bw);
            } else {
                options2.inSampleSize = (int) Math.ceil(bh);
            }
            options2.inJustDecodeBounds = false;
            mBitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagepath, options2);
        }
        return mBitmap;
    }

    /**
     * Aims at about 480x800. Square images keep be = 1, because neither branch matches when w
     * equals h.
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        NBSBitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float ww = 480f;//设置宽度为480f
        float hh = 800f;//设置高度为800f
        int be = 1;
        if (w > h && w > ww) {
            // Truncates: a 2400x1600 image gives 2400 / 480 = 5, and a 700-wide one gives 1.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at 1 or more.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率

        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);
        // compressImage hands back a null bitmap unchanged, so a failed decode still returns null.
        return compressImage(bitmap);
    }

    /***
     * 处理拍照过大的问题。
     * 对拍照过大的图片，进行采样率的缩放，以节省内存
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        //pixelW，pixelH是定义的最终生成的图片大小
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, os);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Only one step down, to quality 50, and only when the full-quality JPEG is over 1024 KB;
        // there is no loop as in compressImage.
        if (os.toByteArray().length / 1024 > 1024) {//如果图片大于1024kb,质量压缩
            os.reset();//重置baos,清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, os);//质量压缩到原来的一半
        }
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // Set before the bounds pass, but it takes effect in the later real decode because the
        // same options object is reused.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;//设置成RGB_565解码方式，默认为ARGB_8888解码方式
        // This pass reads the stream to its end, so a fresh stream over the same bytes is built
        // for the real decode.
        NBSBitmapFactoryInstrumentation.decodeStream(is, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Same sample rule as getimage, but against the caller's pixelW and pixelH.
        if (w > h && w > pixelW) {
            be = (int) (newOpts.outWidth / pixelW);
        } else if (w < h && h > pixelH) {
            be = (int) (newOpts.outHeight / pixelH);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率
        ByteArrayInputStream isBm = new ByteArrayInputStream(os.toByteArray());
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, newOpts);

        return bitmap;
    }
}

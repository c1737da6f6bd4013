/*
 * Reads a barcode or QR code from a picture file off the calling thread. run loads the file scaled
 * down, converts its pixels to luminance and reports success or failure to the callback. The
 * static decode is also used by CaptureActivityHandler for camera frames, so both paths share the
 * same hints.
 */
package com.lcs_scan.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a code from a picture file (scaled down to at most 1024 px a side) and tells the callback
 * its text or that none was found.
 */
public class DecodeImageTask implements Runnable {

    private static final int MAX_SIDE = 1024;

    private final String imagePath;
    private final DecodeImageCallback callback;

    public DecodeImageTask(String imagePath, DecodeImageCallback callback) {
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String text = null;
        // With a null path, or a file that cannot be decoded into a bitmap, text stays null and
        // the callback hears of a failure.
        Bitmap bitmap = imagePath == null ? null : loadBitmap(imagePath);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel; this is what RGBLuminanceSource expects, row by row with a
            // stride of width.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            text = decode(new RGBLuminanceSource(width, height, pixels));
        }
        if (text != null) {
            callback.onImageDecodeSuccess(text);
        } else {
            callback.onImageDecodeFailed();
        }
    }

    private static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longer side fits. For 4000×3000: 4000/1 and 4000/2 =
        // 2000 are too large, 4000/4 = 1000 fits, so the image loads at about 1000×750. An
        // unreadable file gives -1 sizes, the loop ends at once, and the second decode returns
        // null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The text of the code in the given image, or null when none is found. */
    public static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time for a better chance of a read. The character set applies to
        // codes that do not declare their own.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state in every case, whether or not a code was read.
            reader.reset();
        }
    }
}

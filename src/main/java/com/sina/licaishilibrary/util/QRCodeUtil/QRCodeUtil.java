/*
 * Turns a text into a square QR bitmap. ZXing encodes the text into a bit matrix of the requested
 * size, and each module is then painted opaque black or opaque white.
 */
package com.sina.licaishilibrary.util.QRCodeUtil;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/** Makes QR code pictures (ZXing). */
public class QRCodeUtil {

    /** A square black-on-white QR code of the text, size pixels wide; null for no text, no size or a text too long. */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        // Empty text or a size that is not positive returns null before any encoding is tried.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 is named so that non-ASCII text is encoded byte-exact.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 module keeps the quiet zone around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are filled row by row at index y*size+x. For example, with size 200 the point
            // x=3, y=1 lands at 203.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}

/*
 * Builds a vertical white layout with a full-width picture on top and a fixed-size QR image under
 * it, hidden until a link is given. setUrl drops any earlier load and QR code, then loads the
 * picture through Glide into a custom target that passes it to setData. The image field is the
 * state that getBitmap checks. getBitmap measures and lays out the detached layout at the screen's
 * width and draws it into a new bitmap.
 */
package com.sina.lib.sdkproxy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The poster that an image share sends: the picture, with a QR code of a link under it when one
 * is given. It is never shown; getBitmap draws it at the screen's width.
 */
public class ShareImgView extends LinearLayout {

    private final ImageView imageView;
    private final ImageView qrView;
    private Bitmap image;
    private CustomTarget<Bitmap> target;

    public ShareImgView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        // With adjustViewBounds, the wrap-content height follows the picture's aspect ratio at
        // full width.
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        qrView = new ImageView(context);
        // 96 dp in pixels; at density 3 this is 288 pixels.
        int qrSize = (int) (96 * getResources().getDisplayMetrics().density);
        LayoutParams qrParams = new LayoutParams(qrSize, qrSize);
        qrParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        qrView.setVisibility(GONE);
        addView(qrView, qrParams);
    }

    /** Loads the picture; getBitmap answers null until it has arrived. */
    public void setUrl(String url) {
        setUrl(url, null);
    }

    /** Loads the picture and puts a QR code of the link under it (none for an empty link). */
    public void setUrl(String url, String qrcode) {
        // The earlier target is cleared first, so a slow earlier load cannot land after the new
        // one and replace its picture.
        image = null;
        if (target != null) {
            Glide.with(getContext().getApplicationContext()).clear(target);
            target = null;
        }
        imageView.setImageDrawable(null);
        setQrCode(qrcode);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The application context ties the load to the application's lifecycle, not to a screen's.
        target = Glide.with(getContext().getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap goes through setData, so it becomes both the shown picture and the
                // image that getBitmap checks.
                setData(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void setData(Bitmap bitmap) {
        image = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /** The poster, or null while there is no picture. */
    public Bitmap getBitmap() {
        if (image == null) {
            return null;
        }
        // The view is never attached and has no size of its own. An exact screen width with an
        // unspecified height lets the height come from the picture plus the QR code.
        int width = getResources().getDisplayMetrics().widthPixels;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // If measuring gives no size, the plain picture is returned instead of a poster.
        if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return image;
        }
        Bitmap poster = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(poster));
        return poster;
    }

    private void setQrCode(String text) {
        if (TextUtils.isEmpty(text)) {
            qrView.setVisibility(GONE);
            return;
        }
        try {
            // Asks ZXing for a 256 by 256 matrix; the loop turns each set module into a black
            // pixel and every other one into white.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap qr = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            qr.setPixels(pixels, 0, w, 0, 0, w, h);
            qrView.setImageBitmap(qr);
            qrView.setVisibility(View.VISIBLE);
        } catch (WriterException | IllegalArgumentException e) {
            qrView.setVisibility(GONE);
        }
    }
}

package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image shown inside a chat bubble: the picture is cut to the shape of the bubble drawable.
 * Until the picture has loaded, the default picture is shown in the bubble.
 */
public class BubbleImageView extends ImageView {
    /**
     * The bubble drawable of the current load.
     */
    int res;
    /**
     * The loaded picture.
     */
    Bitmap iconBitmap;
    final Handler bitmapHandler = new RoundCornerHandler(this);

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url, int bubbleRes, int defaultRes) {
        showDefault(bubbleRes, defaultRes);
        ImageLoader.getInstance().loadImage(url, new BubbleIconLoadListener(this));
    }

    public void loadLocal(String path, int bubbleRes, int defaultRes) {
        showDefault(bubbleRes, defaultRes);
        ImageLoader.getInstance().loadImage("file://" + path, new BubbleIconCompleteListener(this));
    }

    private void showDefault(int bubbleRes, int defaultRes) {
        res = bubbleRes;
        setImageResource(defaultRes);
    }

    /**
     * Draws the bubble, then the icon scaled into it, kept only where the bubble is opaque.
     */
    Bitmap getRoundCornerImage(Bitmap bubble, Bitmap icon) {
        int width = bubble != null ? bubble.getWidth() : icon.getWidth();
        int height = bubble != null ? bubble.getHeight() : icon.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (bubble == null) {
            Drawable drawable = getResources().getDrawable(res, getContext().getTheme());
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } else {
            canvas.drawBitmap(bubble, 0, 0, paint);
        }
        if (icon != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new RectF(0, 0, width, height), paint);
        }
        return out;
    }
}

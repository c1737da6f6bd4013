/*
 * A Glide transformation that center-crops an image and then redraws it with rounded corners. Any
 * of the four corners can be forced back to square. The cropped bitmap is painted through a
 * BitmapShader onto a pooled ARGB_8888 bitmap of the same size: first as a rounded rectangle, then
 * with a radius-sized square over each flagged corner.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pelrezo.framework.util.ScreenUtil;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends CenterCrop {
    /**
     * The 10.0F is only an initializer; the constructor overwrites it.
     */
    private float radius = 10.0F;
    // A corner whose flag is true is painted square over the rounded rect
    private boolean cornerTopLeft;
    private boolean cornerTopRight;
    private boolean cornerBottomLeft;
    private boolean cornerBottomRight;

    /**
     * The radius argument goes through ScreenUtil.dip2px before it is stored.
     */
    public RoundedCornerTransformation(Context context, int radiusInPx, boolean cornerTopLeft, boolean cornerTopRight,
                                       boolean cornerBottomLeft, boolean cornerBottomRight) {
        this.radius = ScreenUtil.dip2px(context, radiusInPx);
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop runs first, so the rounding works on the final outWidth by outHeight bitmap.
        Bitmap transform =  super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool,transform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader is the same size as the canvas, so source pixels map one to one and show only
        // where a shape drawn with this paint covers them.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // For a 200 by 100 bitmap with radius 20, the rounded rect leaves each 20 by 20 corner
        // square partly unpainted. A flagged corner's drawRect below paints that whole square from
        // the source.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        try {
            if (cornerTopLeft) {
                canvas.drawRect(0,0,radius, radius, paint);
            }
            if (cornerTopRight) {
                canvas.drawRect(rectF.right - radius, 0,rectF.right, radius, paint);
            }
            if (cornerBottomLeft) {
                canvas.drawRect(0,rectF.bottom - radius, radius, rectF.bottom, paint);
            }
            if (cornerBottomRight) {
                canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint);
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }


}

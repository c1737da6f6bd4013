/*
 * Glide target that shows a loaded bitmap and resizes its ImageView to match the bitmap's aspect
 * ratio. The view is three quarters of the screen wide, but never taller than the screen height
 * minus 185 dp.
 */
package sina.com.cn.courseplugin.channnel.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.ImageViewTarget;

public class PopImageViewTarget extends ImageViewTarget<Bitmap> {

    private ImageView imageView;

    public PopImageViewTarget(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (view != null && resource != null) {
            ((ImageView) view).setImageBitmap(resource);
            int imageViewWidth = imageView.getResources().getDisplayMetrics().widthPixels * 3 / 4;//屏幕宽度得四分之三作为imageView的宽
            int width = resource.getWidth();//获取图片的原始宽高
            int height = resource.getHeight();
            Log.d(PopImageViewTarget.class.getSimpleName(), "获取原图宽高 width=" + width + " height=" + height);
            // Height keeps the bitmap's ratio at the chosen width: on a 1080 px screen the width
            // is 810, so a 1000 x 2000 bitmap gives 2000 / (1000 / 810) = 1620.
            int imageViewHeight = (int) ((float) height / ((float) width / (float) imageViewWidth));
            int phoneScreenHeight = (imageView.getResources().getDisplayMetrics().heightPixels) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, imageView.getResources().getDisplayMetrics());
            // Too tall: the height is fixed at the cap and the width shrinks by the same ratio.
            // With a 1920 px screen at density 3 the cap is 1920 - 555 = 1365, so the example
            // becomes 682 x 1365.
            if (imageViewHeight > phoneScreenHeight) {
                imageViewWidth = (int) ((float) width / ((float) height / (float) phoneScreenHeight));
                imageViewHeight = phoneScreenHeight;
            }

            // These are LinearLayout params, which match an ImageView placed inside a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageView.getLayoutParams());
            layoutParams.width = imageViewWidth;
            layoutParams.height = imageViewHeight;
            imageView.setLayoutParams(layoutParams);
            Log.d(PopImageViewTarget.class.getSimpleName(), "imageViewWidth=" + imageViewWidth + " ,imageViewHeight=" + imageViewHeight);
        }
    }
}

/*
 * Glide listener that hides a page's loading ProgressBar once its image request ends, on failure
 * and on success alike, so the spinner never stays up after a load settles. Both callbacks return
 * false, which leaves Glide to go on with its default handling: the error drawable on failure, and
 * setting the image on the target on success.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ProgressHidingRequestListener implements RequestListener<Drawable> {
    final ImagePreviewActivity.ImagePagerAdapter adapter;
    final  ProgressBar progressBar;

    ProgressHidingRequestListener(ImagePreviewActivity.ImagePagerAdapter adapter,
                                  ProgressBar bar) {
        this.adapter = adapter;
        progressBar = bar;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}

/*
 * Shows a full-screen, swipeable gallery of images passed in through the launching Intent, with a
 * "current/total" counter and long-press sharing. onCreate reads the list and start index, builds
 * the pager, then fills in the counter. The inner pager adapter inflates one zoomable page per
 * image and loads its big image URL with Glide. The activity and adapter share currentIndex and a
 * single ShareImgView: both page selection and page creation point that view at the current
 * image's URL, and a long press builds a share dialog from its bitmap. A tap on an image closes
 * the screen with no transition animation.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.reporter.ReportEvent;
import com.reporter.ShareEvent;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.lib.sdkproxy.view.ShareImgView;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.finalteam.widget.zoonview.PhotoView;
import com.pelrezo.framework.finalteam.widget.zoonview.PhotoViewAttacher;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import sina.com.cn.courseplugin.R;

/**
 * 图片列表展示打开activity
 */
@NBSInstrumented
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * Read from the Intent extra "IMAGE_INFO" with an unchecked cast; the counter, the share view
     * and every page index into this list.
     */
    private List<ImageInfo> imageInfoList;
    /**
     * Zero-based index of the visible page. It starts from "CURRENT_ITEM" (0 when absent), is
     * updated on each page selection, and instantiateItem compares against it.
     */
    private int currentIndex = 0;
    TextView pageIndicator;
    ShareImgView shareImgView;

    /**
     * Must run before initView and initData, since both read the two fields set here.
     */
    private void getIntentData() {
        imageInfoList = (List<ImageInfo>) getIntent().getSerializableExtra("IMAGE_INFO");
        currentIndex = getIntent().getIntExtra("CURRENT_ITEM", 0);
    }

    private void initData() {
        // The counter is one-based: index 0 of a 3-item list shows "1/3". It must run after
        // initView, which looks up pageIndicator.
        pageIndicator.setText((currentIndex + 1) + "/" + imageInfoList.size());
    }

    private ImagePagerAdapter pagerAdapter;

    private void initView() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        pageIndicator = findViewById(R.id.tv_pager);
        pagerAdapter = new ImagePagerAdapter(this, imageInfoList);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the pager can jump straight to the start index given by the
        // caller.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The index is stored first so the share view and the counter below both use the
                // new page.
                ImagePreviewActivity.this.currentIndex = position;
                // Keeps the shared view pointed at the visible image, so a long press shares what
                // is on screen.
                shareImgView.setUrl(imageInfoList.get(position).bigImageUrl);
                pageIndicator.setText((currentIndex + 1) + "/" + imageInfoList.size());
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        if (imageInfoList != null) {
            // A limit equal to the list size keeps every page instantiated; with 6 images, none is
            // destroyed while swiping, so each image loads only once.
            viewPager.setOffscreenPageLimit(imageInfoList.size());
        }
        // One share view is used by all pages. It is given the big image URL of the current page,
        // and a long press shares its bitmap.
        shareImgView = new ShareImgView(getBaseContext());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after super.finish removes the closing animation for this activity.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds one page view per image and acts as the long-press and tap listener for every page.
     * It is an inner class so it can read currentIndex and shareImgView.
     */
    @NBSInstrumented
    class ImagePagerAdapter extends PagerAdapter implements View.OnLongClickListener, PhotoViewAttacher.OnPhotoTapListener {

        private List<ImageInfo> imageInfo;

        /**
         * Held weakly so the adapter does not keep the activity alive; each use calls get() and
         * may receive null.
         */
        private WeakReference<AppCompatActivity> activity;

        public ImagePagerAdapter(AppCompatActivity activity, @NonNull List<ImageInfo> imageInfo) {
            this.imageInfo = imageInfo;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view itself, because instantiateItem returns the view
            // it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because the view is added to the container explicitly
            // just before it is returned.
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.lcs_course_item_photoview_new, container, false);
            PhotoView photoView = rootView.findViewById(R.id.pv);
            final ProgressBar progressBar = rootView.findViewById(R.id.pb_loadding);
            photoView.setOnPhotoTapListener(this);
            ImageInfo info = imageInfo.get(position);
            // Both callbacks hide the progress bar, whether the load succeeds or fails. Returning
            // false lets Glide go on and set the drawable, or its error handling, into photoView.
            GlideApp.with(activity.get()).load(info.bigImageUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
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
            }).into(photoView);

            // A page can be created before any onPageSelected call, as with the first page shown
            // at start, so the share view is primed here for the starting page.
            if (position == currentIndex) {
                shareImgView.setUrl(info.bigImageUrl);
            }

            photoView.setOnLongClickListener(this);

            container.addView(rootView);
            return rootView;
        }

        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            Activity activity = this.activity.get();
            // A cleared reference yields null, which fails instanceof and ends the handler early,
            // as does a destroyed or finishing activity, where a dialog fragment cannot be shown.
            if (activity instanceof AppCompatActivity) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    NBSActionInstrumentation.onLongClickEventExit();
                    return false;
                }
            } else {
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
            // The share dialog takes the bitmap the shared view currently holds. On each share it
            // reports an event with the chosen channel, and it is shown on the activity's fragment
            // manager.
            new ShareProxy.Builder()
                    .setBigBitmap(shareImgView.getBitmap())
                    .setOnShareListener(new OnShareListener() {
                        @Override
                        public void onShare(@NotNull EnumShareEvent event) {
                            ReportEvent shareEvent = new ShareEvent();
                            shareEvent.setTitle("图片预览_分享图片");
                            shareEvent.setChannel(String.valueOf(event.getChannel()));
                            shareEvent.send();
                        }
                    }).create("dynamic_img").show(getSupportFragmentManager());
            NBSActionInstrumentation.onLongClickEventExit();
            // False is returned on every path, so the long press is never reported as consumed.
            return false;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // A single tap on the image closes the preview through the overridden finish, so no
            // animation plays.
            activity.get().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end.
        // The steps between must keep their order: Intent data, then views, then the counter.
        NBSTraceEngine.startTracing(ImagePreviewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_course_activity_image_preview);
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        getIntentData();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ImagePreviewActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ImagePreviewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ImagePreviewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ImagePreviewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ImagePreviewActivity.class.getName());
        super.onStop();
    }

}

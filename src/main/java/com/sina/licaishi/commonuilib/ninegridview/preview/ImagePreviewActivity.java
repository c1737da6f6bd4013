/*
 * Shows the pictures it receives, one large picture per page, in views built in code: a black
 * FrameLayout holding a full-size ViewPager, with the counter on top. The intent supplies a
 * serialized list under IMAGE_INFO and a starting index under CURRENT_ITEM. The pager's adapter
 * creates an ImageView for each page and loads it with Glide. A page listener keeps the counter in
 * step with the visible page.
 */
package com.sina.licaishi.commonuilib.ninegridview.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The large pictures of a grid, one a page on black, with "n/total" at the top; a tap closes it.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * The IMAGE_INFO extra must be a serializable List of ImageInfo, and CURRENT_ITEM is an int
     * index into it.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> images = new ArrayList<>();
    private TextView counter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(IMAGE_INFO);
        // A missing or non-List extra leaves the empty list, so the pager has no pages and the
        // counter stays blank.
        if (extra instanceof List) {
            images = (List<ImageInfo>) extra;
        }
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(counter, lp);
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageInfo info = images.get(position);
                // Falls back to the thumbnail when a picture has no large URL.
                Glide.with(ImagePreviewActivity.this).load(info.bigImageUrl != null ? info.bigImageUrl : info.thumbnailUrl).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager drops distant pages this way and rebuilds them with instantiateItem
                // when needed.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        // Clamped into range: start 7 with 3 pictures gives 2; with none, min(7, -1) = -1 and max
        // gives 0.
        int start = Math.max(0, Math.min(current, images.size() - 1));
        pager.setCurrentItem(start, false);
        // Set directly because, when start is 0, setCurrentItem is no change and the listener is
        // not called.
        showCounter(start);
    }

    private void showCounter(int position) {
        // Shows the page as one-based: position 2 of 9 reads "3/9".
        counter.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}

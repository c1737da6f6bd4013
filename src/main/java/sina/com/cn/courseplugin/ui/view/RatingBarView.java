/*
 * Draws a rating as five star images that share three drawables: full, half and empty. Each star
 * gets a RatingStarClickListener built with this bar and the star. setStar is where a rating is
 * drawn, stored in starStep and reported to the listener.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import sina.com.cn.courseplugin.R;

/**
 * A row of stars for rating a course: a tap on a star rates up to it (halves in Half mode), and
 * the listener hears the new rating.
 */
public class RatingBarView extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    /** Told each time the rating changes. */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    /**
     * Only stored here; setClickable writes this flag and leaves the View's own clickable state
     * alone.
     */
    boolean mClickable = true;
    /**
     * Last rating set through setStar, already clamped to the star count.
     */
    float starStep;
    StepSize stepSize = StepSize.Full;
    Drawable starFillDrawable;
    Drawable starHalfDrawable;
    Drawable starEmptyDrawable;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        starFillDrawable = ContextCompat.getDrawable(context, R.drawable.lcs_course_star_fill);
        starHalfDrawable = ContextCompat.getDrawable(context, R.drawable.lcs_course_star_half);
        starEmptyDrawable = ContextCompat.getDrawable(context, R.drawable.lcs_course_star_empty);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        int gap = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Always five stars; setStar reads the count back from getChildCount.
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = gap;
            star.setLayoutParams(lp);
            // Each star starts empty; the same drawable instances are shared by all five stars.
            star.setImageDrawable(starEmptyDrawable);
            star.setOnClickListener(new RatingStarClickListener(this, star));
            addView(star);
        }
    }

    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public float getStar() {
        return starStep;
    }

    /** Fills the stars up to starCount (a trailing half shows as a half star) and tells the listener. */
    public void setStar(float starCount) {
        int count = getChildCount();
        // Clamps into 0..star count, so 7 becomes 5 and -1 becomes 0.
        if (starCount > count) {
            starCount = count;
        }
        if (starCount < 0) {
            starCount = 0;
        }
        starStep = starCount;
        // Whole stars fill; any fraction shows one half star. For 3.5, stars 0 to 2 fill, star 3
        // is half and star 4 is empty; 3.2 draws the same.
        int full = (int) starCount;
        for (int i = 0; i < count; i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.setImageDrawable(starFillDrawable);
            } else if (i == full && starCount - full > 0) {
                star.setImageDrawable(starHalfDrawable);
            } else {
                star.setImageDrawable(starEmptyDrawable);
            }
        }
        // The listener hears every call, even one that repeats the current rating.
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(starCount);
        }
    }
}

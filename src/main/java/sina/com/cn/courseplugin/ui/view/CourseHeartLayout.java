package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The floating hearts of a like: each heart rises from the bottom with a little sideways drift,
 * fades out and is removed.
 */
public class CourseHeartLayout extends RelativeLayout {

    private final ViewRemover remover = new ViewRemover();
    private final Random random = new Random();

    public CourseHeartLayout(Context context) {
        this(context, null);
    }

    public CourseHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds one heart drawn with the given drawable and lets it float up. */
    public void addHeartDrawable(int drawableRes) {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(drawableRes);
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        float rise = getHeight() > size ? getHeight() - size : 3 * size;
        float drift = (random.nextFloat() - 0.5f) * size * 2;
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, drift, 0, -rise));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(2000);
        set.setAnimationListener(new RemoveViewAnimationListener(remover, this, heart));
        heart.startAnimation(set);
    }
}

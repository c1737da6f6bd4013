/*
 * Base RecyclerView holder that subclasses fill through renderData, plus a set of chainable
 * setters that each find a child view by id and change one property on it. Every lookup goes
 * through getView, which caches each found child in a SparseArray keyed by id, so repeated binds
 * on a recycled holder skip another findViewById walk. An optional callback can be attached for
 * subclasses, and EmptyViewHolder is a holder that renders nothing.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<K> extends RecyclerView.ViewHolder {

    /**
     * Same view as itemView, kept for getConvertView and for the child lookups.
     */
    protected View mItemView;
    protected Context mContext;
    /**
     * Maps view id to child view. It is filled lazily by getView and never cleared, since a
     * holder's item view does not change.
     */
    private SparseArray<View> mViews;
    protected ViewHolderCallback viewHolderCallback;

    /**
     * Inflates with attachToRoot false: parent only supplies layout params, and RecyclerView
     * attaches the item itself.
     */
    public BaseViewHolder(Context context, @LayoutRes int layoutRes, ViewGroup parent) {
        this(context, LayoutInflater.from(context)
                .inflate(layoutRes, parent, false));
    }

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Stores the callback for subclasses and returns this, so it can be chained after
     * construction.
     */
    public BaseViewHolder setViewHolderCallBack(ViewHolderCallback viewHolderCallback) {
        this.viewHolderCallback = viewHolderCallback;
        return this;
    }

    /**
     * The item may be null per the annotation, so implementations must handle that case.
     */
    public abstract void renderData(@Nullable K k);

    public Context getContext() {
        return mContext;
    }

    public View getConvertView() {
        return mItemView;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Returns the cached child when there is one; otherwise it searches mItemView and caches the
     * result. A null result is stored too, but SparseArray.get then still returns null, so a
     * missing id is searched again on every call. The cast is unchecked, so asking for the wrong
     * type fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Sets alpha directly on API 11 and later; older versions fake it with a zero-length animation
     * whose end state is kept by setFillAfter.
     */
    @SuppressLint("NewApi")
    public BaseViewHolder setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * The view must implement Checkable, such as a CheckBox, or the cast fails.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Sets max before progress, because ProgressBar clamps progress to the current max; progress
     * 80 with a new max of 100 would otherwise be cut to an old max of 50.
     */
    public BaseViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public BaseViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, SpannableString spannableString) {
        TextView textView = getView(viewId);
        textView.setText(spannableString);
        return this;
    }

    // Change the text color
    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    // Change the text color
    public BaseViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves the color resource id to a color value through the context's resources before
        // applying it.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Will change the typeface of the given TextViews and enable subpixel text
     *
     * @param typeface the typeface to apply
     */
    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        TextView view;
        for (int viewId : viewIds) {
            view = getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    /**
     * Hidden views use GONE and give up their layout space.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * Hidden views use INVISIBLE and keep their space, so neighbouring views do not shift.
     */
    public BaseViewHolder setVisibleWithSpace(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A raw-typed holder whose renderData does nothing, for rows that need a holder but no
     * binding.
     */
    public static class EmptyViewHolder extends BaseViewHolder {
        public EmptyViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        /**
         * Wraps a bare View and hides it with GONE, so the row takes no space.
         */
        public EmptyViewHolder(Context context) {
            super(context, new View(context));
            itemView.setVisibility(View.GONE);
        }

        public EmptyViewHolder(Context context, @LayoutRes int layoutRes, ViewGroup parent) {
            super(context, layoutRes, parent);
        }

        @Override
        public void renderData(Object o) {

        }
    }

    /**
     * Declares no methods; it only gives a type to the object passed to setViewHolderCallBack.
     */
    public interface ViewHolderCallback<K> {
    }
}

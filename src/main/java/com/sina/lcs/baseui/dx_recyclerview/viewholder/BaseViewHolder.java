/*
 * Child views are looked up once by id and cached per holder, and the setters bind an image or
 * text to a child found by id. getView fills a cache keyed by view id from the root view given to
 * the constructor; each setter goes through getView, so repeated binds of the same id skip
 * findViewById.
 */
package com.sina.lcs.baseui.dx_recyclerview.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * A null lookup result is stored too, but get then returns null, so a missing id is searched
     * again on every call.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    public BaseViewHolder(View view) {
        super(view);
        mConvertView = view;
        mViews = new SparseArray<>();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails where the result is used.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Any exception, whether a missing id or a non-ImageView, becomes a RuntimeException with this
     * fixed message.
     */
    public void setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        try {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
        }catch (Exception e){
            throw new RuntimeException("ImageView is null");
        }
    }

    public void setText(@IdRes int viewId, @StringRes int resId) {
        try {
            TextView view = getView(viewId);
            view.setText(resId);
        }catch (Exception e){
            throw new RuntimeException("TextView is null");
        }
    }

    /**
     * Behaves like the resource overload but binds the given string directly.
     */
    public void setText(@IdRes int viewId,String  事件){
        try {
            TextView view = getView(viewId);
            view.setText(事件);
        }catch (Exception e){
            throw new RuntimeException("TextView is null");
        }
    }
}

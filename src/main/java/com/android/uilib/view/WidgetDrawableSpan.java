package com.android.uilib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A span that draws a view (a chip such as a search word) in place of its text: the view is
 * measured, laid out and drawn into a bitmap drawable of its own size.
 */
public class WidgetDrawableSpan extends ImageSpan {

    private final String text;

    public WidgetDrawableSpan(Context context, View view, boolean alignBaseline) {
        super(render(context, view), alignBaseline ? ALIGN_BASELINE : ALIGN_BOTTOM);
        text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The text of the view it shows (a chip's word). */
    public String getString() {
        return text;
    }

    private static BitmapDrawable render(Context context, View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }
}

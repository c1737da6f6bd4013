package com.pelrezo.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.pelrezo.framework.model.MExpsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The expressions (emoticons) of the input panel, in pages, and the image text of one
 * expression. The expressions are those registered in {@link ExpsFileManager}.
 */
public class ExpressionUtil {
    static final int PAGE_SIZE = 20;
    private static ExpressionUtil instance;

    /** The expressions in pages of {@link #PAGE_SIZE}. */
    public final List<List<MExpsModel>> expss = new ArrayList<>();

    public static synchronized ExpressionUtil getInstance() {
        if (instance == null) {
            instance = new ExpressionUtil();
        }
        instance.paginate();
        return instance;
    }

    private void paginate() {
        expss.clear();
        List<MExpsModel> all = ExpsFileManager.getInstance().expsList;
        for (int i = 0; i < all.size(); i += PAGE_SIZE) {
            expss.add(new ArrayList<>(all.subList(i, Math.min(all.size(), i + PAGE_SIZE))));
        }
    }

    /**
     * The note text shown as the expression's picture, sized to size pixels.
     */
    public SpannableString getExpressionString(Context context, int drawableId, String note, float size) {
        SpannableString text = new SpannableString(note);
        Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        drawable.setBounds(0, 0, (int) size, (int) size);
        text.setSpan(new ImageSpan(drawable), 0, note.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}

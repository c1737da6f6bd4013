/*
 * Shared base for quote row holders that display an up/down/flat value either as colored text or
 * as a colored background bar. Callers first store the three drawables and/or three text colors
 * with one of the initUIParams overloads. formatUDR then picks one of them from the sign of a
 * change string, and emptyStatus shows "--" with the flat style.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 盘口通用基类
 */
public class QuotationBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Backgrounds used in bar mode; they stay null until an initUIParams overload with drawables
     * is called.
     */
    public Drawable backgroundUp;
    public Drawable backgroundDown;
    public Drawable backgroundEqual;

    /**
     * Text colors used in text mode; they default to 0, a fully transparent color, until set.
     */
    public int txtColorUp;
    public int txtColorDown;
    public int txtColorEqual;

    public QuotationBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 初始化涨跌，平颜色
     */
    public void initUIParams(Drawable bgUp, Drawable bgDown,
                             Drawable bgEqual, int textColorUp,
                             int textColorDown, int textColorEqual) {
        this.backgroundUp = bgUp;
        this.backgroundDown = bgDown;
        this.backgroundEqual = bgEqual;
        this.txtColorUp = textColorUp;
        this.txtColorDown = textColorDown;
        this.txtColorEqual = textColorEqual;
    }

    /**
     * 空状态
     */
    public void emptyStatus(TextView textView, boolean useBackground) {
        textView.setText("--");
        if (useBackground) {
            textView.setBackground(backgroundEqual);
        } else {
            textView.setTextColor(txtColorEqual);
        }
    }

    /**
     * Text mode: the result is shown through text color, not background.
     */
    public void formatUDR(String udr, TextView tv) {
        this.formatUDR(udr, tv, false);
    }

    public void formatUDR(String udr, TextView tv, boolean useBar) {
        // A trailing "-" (e.g. "1.2-") is treated as empty. In text mode, empty sets "--" and
        // the neutral color.
        if (TextUtils.isEmpty(udr) || udr.contains("--") || udr.endsWith("-")) {
            if (useBar) {
                emptyStatus(tv, true);
            } else {
                emptyStatus(tv, false);
            }
        } else {
            // Any "-" means a fall; for example, "-1.20%" keeps its text and takes the down style.
            if (udr.contains("-")) {
                tv.setText(udr);
                if (useBar) {
                    tv.setBackground(backgroundDown);
                } else {
                    tv.setTextColor(txtColorDown);
                }
            } else if (udr.startsWith("+")) {
                tv.setText(udr);
                if (useBar) {
                    tv.setBackground(backgroundUp);
                } else {
                    tv.setTextColor(txtColorUp);
                }
            } else {
                // For unsigned values, exactly "0.00%" takes the flat style. Anything else is
                // shown with a "+" added, so "1.20%" becomes "+1.20%" with the up style.
                if (udr.equals("0.00%")) {
                    tv.setText(udr);
                    if (useBar) {
                        tv.setBackground(backgroundEqual);
                    } else {
                        tv.setTextColor(txtColorEqual);
                    }
                } else {
                    tv.setText("+" + udr);
                    if (useBar) {
                        tv.setBackground(backgroundUp);
                    } else {
                        tv.setTextColor(txtColorUp);
                    }
                }
            }
        }
    }

    /**
     * 初始化文字颜色
     */
    public void initUIParams(int textColorUp, int textColorDown, int textColorEqual) {
        // Leaves the backgrounds untouched, so bar-mode calls still need the drawable overload.
        this.txtColorUp = textColorUp;
        this.txtColorDown = textColorDown;
        this.txtColorEqual = textColorEqual;
    }

    /**
     * 初始化背景
     */
    public void initUIParams(Drawable bgUp,Drawable bgDown,Drawable bgEqual){
        this.backgroundUp = bgUp;
        this.backgroundDown = bgDown;
        this.backgroundEqual = bgEqual;
    }

}

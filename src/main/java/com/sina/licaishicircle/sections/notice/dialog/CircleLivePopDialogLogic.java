/*
 * Dialog logic whose dialog is a new CircleLivePopDialog created with the given tag.
 */
package com.sina.licaishicircle.sections.notice.dialog;

import com.sina.licaishilibrary.ui.dialog.CurrencyDialogLogic;

public class CircleLivePopDialogLogic extends CurrencyDialogLogic {
    public CircleLivePopDialogLogic(String tag) {
        super(tag);
        dialog = new CircleLivePopDialog();
    }
}

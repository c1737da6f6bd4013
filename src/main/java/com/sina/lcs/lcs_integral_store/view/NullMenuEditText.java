/*
 * Hides the floating text menus by giving both the selection and the insertion action mode one
 * shared callback that refuses to create them. Long clicks are also turned off, so the press that
 * would start a selection does nothing.
 */
package com.sina.lcs.lcs_integral_store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field without the text selection and insertion menus (no cut, copy or paste): the
 * points stake is typed digit by digit.
 */
public class NullMenuEditText extends AppCompatEditText {

    private static final ActionMode.Callback NO_MENU = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the action mode before any menu is shown.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    public NullMenuEditText(Context context) {
        this(context, null);
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        // Using editTextStyle as the default attribute keeps the standard edit field look; passing
        // 0 would drop it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NullMenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLongClickable(false);
        setCustomSelectionActionModeCallback(NO_MENU);
        setCustomInsertionActionModeCallback(NO_MENU);
    }
}

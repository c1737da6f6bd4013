/*
 * Inflates its own layout into a dialog with a transparent window and no title, and wires two
 * controls. The close image only dismisses. The open button dismisses and then asks the store
 * service held by LcsIntegralStoreInitHelper to open the plus club screen with the button's
 * context.
 */
package com.sina.lcs.lcs_integral_store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper;
import com.sina.lcs.lcs_integral_store.R;

/**
 * Shown when the back end refuses an exchange because the gift is for plus members only: it
 * offers the plus club page (through the host's service) or closing.
 */
public class OpenPlusDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog or its window can be absent, for example when the fragment is not shown as a
        // dialog, and then the styling is skipped.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.lcs_integral_dialog_open_plus, container, false);
        view.findViewById(R.id.image_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_open_plus).setOnClickListener(v -> {
            dismiss();
            // The context comes from the clicked view rather than the fragment, which may already
            // be detached after dismiss.
            LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService()
                    .turnToPlusClubActivity(v.getContext(), "", true, false);
        });
        return view;
    }
}

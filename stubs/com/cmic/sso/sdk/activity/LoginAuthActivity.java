// Stand-in for China Mobile's sign-in SDK (com.cmic.sso.sdk), which no registry serves: its authorisation page, which
// shows this phone's masked number and a terms check box. No number is known here, so it shows none.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAuthActivity extends Activity {
    /** Fixed ids of the page's root, number text and logo, which pages built on this one look up. */
    private static final int ROOT_ID = 17476;
    private static final int NUMBER_ID = 30583;
    private static final int LOGO_ID = 26214;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        root.setId(ROOT_ID);
        TextView number = new TextView(this);
        number.setId(NUMBER_ID);
        root.addView(number);
        ImageView logo = new ImageView(this);
        logo.setId(LOGO_ID);
        root.addView(logo);
        root.addView(new CheckBox(this));
        setContentView(root);
    }
}

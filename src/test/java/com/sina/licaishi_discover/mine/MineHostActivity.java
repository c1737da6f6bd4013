package com.sina.licaishi_discover.mine;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the "mine" tab (UserMineFragment) as the app's main screen does at its tab, until the
 * app's main tabs land: the fragment fills the screen.
 */
public class MineHostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.custom, UserMineFragment.newInstance(), "mine").commitNow();
        }
    }
}

package com.sina.licaishi_discover.sections.ui.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the home tab (LcsHomeFragment) as the app's main screen does at its first tab, until the
 * app's main tabs land: the fragment fills the screen, and its sections share this activity's
 * LcsHomeViewModel.
 */
public class HomeHostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.custom, new LcsHomeFragment(), "home").commitNow();
        }
    }
}

/*
 * Measures how long an activity stays started: onStart stamps the time in milliseconds, and onStop
 * stores the elapsed whole seconds as a string in mStayInterval for subclasses to read.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseDisActivity extends AppCompatActivity {
    protected long mResumeTime = 0l;
    protected String mStayInterval = "";

    @Override
    protected void onStart() {
        super.onStart();
        mResumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        long pauseTime = System.currentTimeMillis() - mResumeTime;
        try {
            // Integer division truncates, so 2,900 ms becomes "2".
            mStayInterval = String.valueOf(pauseTime / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

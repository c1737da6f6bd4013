// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: the page look the
// app sets, built with Builder.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.core.LoginConfig;
import com.chuanglan.shanyan_sdk.core.LoginViewItem;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig extends LoginConfig {
    private ShanYanUIConfig() {
    }

    public static class Builder {
        private final ShanYanUIConfig c = new ShanYanUIConfig();

        public Builder setFullScreen(boolean v) { c.fullScreen = v; return this; }
        public Builder setStatusBarHidden(boolean v) { c.statusBarHidden = v; return this; }
        public Builder setAuthNavHidden(boolean v) { c.navigationBarHidden = v; return this; }
        public Builder setAuthNavTransparent(boolean v) { c.navigationBarTransparent = v; return this; }
        public Builder setNavText(String v) { c.navigationTitle = v; return this; }
        public Builder setNavReturnImgPath(Drawable v) { c.backButtonDrawable = v; return this; }
        public Builder setNavReturnImgHidden(boolean v) { c.backButtonHidden = v; return this; }
        public Builder setNavReturnBtnOffsetRightX(int v) { c.backButtonOffsetRightX = v; return this; }
        public Builder setNavReturnBtnOffsetY(int v) { c.backButtonOffsetY = v; return this; }
        public Builder setNavReturnBtnWidth(int v) { c.backButtonWidth = v; return this; }
        public Builder setNavReturnBtnHeight(int v) { c.backButtonHeight = v; return this; }
        public Builder setLogoHidden(boolean v) { c.logoHidden = v; return this; }
        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        public Builder setNumberSize(int v) { c.numberSize = v; return this; }
        public Builder setNumberBold(boolean v) { c.numberBold = v; return this; }
        public Builder setNumFieldOffsetY(int v) { c.numberOffsetY = v; return this; }
        public Builder setLogBtnText(String v) { c.loginButtonText = v; return this; }
        public Builder setLogBtnTextColor(int v) { c.loginButtonTextColor = v; return this; }
        public Builder setLogBtnTextSize(int v) { c.loginButtonTextSize = v; return this; }
        public Builder setLogBtnImgPath(Drawable v) { c.loginButtonDrawable = v; return this; }
        public Builder setLogBtnOffsetY(int v) { c.loginButtonOffsetY = v; return this; }
        public Builder setLogBtnWidth(int v) { c.loginButtonWidth = v; return this; }
        public Builder setLogBtnHeight(int v) { c.loginButtonHeight = v; return this; }
        public Builder setSloganHidden(boolean v) { c.sloganHidden = v; return this; }
        public Builder setSloganOffsetY(int v) { c.sloganOffsetY = v; return this; }
        public Builder setAppPrivacyOne(String name, String url) {
            c.clauseNameOne = name;
            c.clauseUrlOne = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            c.clauseNameTwo = name;
            c.clauseUrlTwo = url;
            return this;
        }

        public Builder setAppPrivacyThree(String name, String url) {
            c.clauseNameThree = name;
            c.clauseUrlThree = url;
            return this;
        }

        public Builder setAppPrivacyColor(int base, int clause) {
            c.privacyBaseColor = base;
            c.privacyClauseColor = clause;
            return this;
        }

        public Builder setPrivacyTextSize(int v) { c.privacyTextSize = v; return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean v) { c.privacyGravityLeft = v; return this; }
        public Builder setPrivacyOffsetX(int v) { c.privacyOffsetX = v; return this; }
        public Builder setPrivacyOffsetBottomY(int v) { c.privacyOffsetBottomY = v; return this; }
        public Builder setPrivacyState(boolean checked) { c.privacyChecked = checked; return this; }
        public Builder setCheckedImgPath(Drawable v) { c.checkedDrawable = v; return this; }
        public Builder setUncheckedImgPath(Drawable v) { c.uncheckedDrawable = v; return this; }
        public Builder setLoadingView(View v) { c.loadingView = v; return this; }

        /** The terms line: start, the carrier's terms, then each app clause after its joiner, then end. */
        public Builder setPrivacyText(String start, String middle, String joinTwo, String joinThree, String end) {
            c.privacyTextStart = start;
            c.privacyTextMiddle = middle;
            c.privacyTextJoinTwo = joinTwo;
            c.privacyTextJoinThree = joinThree;
            c.privacyTextEnd = end;
            return this;
        }

        /** A view of the app's own on the page, in the body or the top bar; finishOnClick closes the page. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavigationBar,
                ShanYanCustomInterface listener) {
            c.customViews.add(new LoginViewItem(view, finishOnClick, inNavigationBar, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return c;
        }
    }
}

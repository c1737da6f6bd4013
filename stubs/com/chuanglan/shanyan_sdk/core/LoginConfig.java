// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: how the sign-in
// page looks. Offsets and sizes are in dp; -1 leaves the page's own value.
package com.chuanglan.shanyan_sdk.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.view.ExtraViewItem;
import com.chuanglan.shanyan_sdk.view.FloatingViewConfig;

import java.util.ArrayList;

public class LoginConfig {
    protected boolean fullScreen = false;
    protected boolean statusBarHidden = false;
    protected String enterAnim = null;
    protected String exitAnim = null;
    protected float dimAmount = -1f;
    protected boolean windowMode = false;
    protected int windowWidth = 0;
    protected int windowHeight = 0;
    protected int windowOffsetX = 0;
    protected int windowOffsetY = 0;
    protected boolean windowBottom = false;
    protected Drawable backgroundDrawable = null;
    protected String backgroundImageName = null;
    protected String backgroundVideo = null;
    protected int navigationBarColor = 0xFFFFFFFF;
    protected boolean navigationBarTransparent = false;
    protected boolean navigationBarHidden = false;
    protected String navigationTitle = "";
    protected int navigationTitleColor = 0xFF000000;
    protected int navigationTitleSize = 17;
    protected boolean navigationTitleBold = false;
    protected Drawable backButtonDrawable = null;
    protected boolean backButtonHidden = false;
    protected int backButtonOffsetX = -1;
    protected int backButtonOffsetRightX = -1;
    protected int backButtonOffsetY = -1;
    protected int backButtonWidth = -1;
    protected int backButtonHeight = -1;
    protected Drawable logoDrawable = null;
    protected boolean logoHidden = false;
    protected int logoOffsetX = -1;
    protected int logoOffsetY = -1;
    protected int logoOffsetBottomY = -1;
    protected int logoWidth = -1;
    protected int logoHeight = -1;
    protected int numberColor = 0xFF333333;
    protected int numberSize = 18;
    protected boolean numberBold = false;
    protected int numberOffsetX = -1;
    protected int numberOffsetY = -1;
    protected int numberOffsetBottomY = -1;
    protected int numberWidth = -1;
    protected int numberHeight = -1;
    protected String loginButtonText = "本机号码一键登录";
    protected int loginButtonTextColor = 0xFFFFFFFF;
    protected int loginButtonTextSize = 16;
    protected boolean loginButtonTextBold = false;
    protected Drawable loginButtonDrawable = null;
    protected int loginButtonOffsetX = -1;
    protected int loginButtonOffsetY = -1;
    protected int loginButtonOffsetBottomY = -1;
    protected int loginButtonWidth = -1;
    protected int loginButtonHeight = -1;
    protected int identifyTextColor = 0xFF999999;
    protected int identifyTextSize = 12;
    protected boolean identifyTextBold = false;
    protected boolean identifyTextHidden = false;
    protected int identifyOffsetX = -1;
    protected int identifyOffsetY = -1;
    protected int identifyOffsetBottomY = -1;
    protected boolean sloganHidden = false;
    protected int sloganTextColor = 0xFF999999;
    protected int sloganTextSize = 10;
    protected boolean sloganTextBold = false;
    protected int sloganOffsetX = -1;
    protected int sloganOffsetY = -1;
    protected int sloganOffsetBottomY = -1;
    protected String clauseNameOne = null;
    protected String clauseUrlOne = null;
    protected String clauseNameTwo = null;
    protected String clauseUrlTwo = null;
    protected String clauseNameThree = null;
    protected String clauseUrlThree = null;
    protected String privacyTextStart = "同意";
    protected String privacyTextMiddle = "和";
    protected String privacyTextJoinTwo = "、";
    protected String privacyTextJoinThree = "、";
    protected String privacyTextEnd = "并授权获取本机号码";
    protected int privacyBaseColor = 0xFF999999;
    protected int privacyClauseColor = 0xFF3F7DD0;
    protected int privacyTextSize = 10;
    protected boolean privacyTextBold = false;
    protected float privacyLineSpacingAdd = -1f;
    protected float privacyLineSpacingMultiplier = -1f;
    protected boolean privacyGravityLeft = false;
    protected int privacyOffsetX = -1;
    protected int privacyOffsetBottomY = -1;
    protected boolean privacyChecked = false;
    protected boolean privacyCheckBoxHidden = false;
    protected Drawable checkedDrawable = null;
    protected Drawable uncheckedDrawable = null;
    protected int checkBoxWidth = -1;
    protected int checkBoxHeight = -1;
    protected int checkBoxMarginLeft = -1;
    protected int checkBoxMarginTop = -1;
    protected int checkBoxMarginRight = -1;
    protected int checkBoxMarginBottom = -1;
    protected View privacyDialogView = null;
    protected View loadingView = null;
    protected ArrayList<LoginViewItem> customViews = new ArrayList<>();
    protected ArrayList<ExtraViewItem> extraViews = null;
    protected FloatingViewConfig floatingViewConfig = null;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public String getEnterAnim() {
        return enterAnim;
    }

    public String getExitAnim() {
        return exitAnim;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public boolean isWindowMode() {
        return windowMode;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowOffsetX() {
        return windowOffsetX;
    }

    public int getWindowOffsetY() {
        return windowOffsetY;
    }

    public boolean isWindowBottom() {
        return windowBottom;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public String getBackgroundVideo() {
        return backgroundVideo;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public boolean isNavigationBarTransparent() {
        return navigationBarTransparent;
    }

    public boolean isNavigationBarHidden() {
        return navigationBarHidden;
    }

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public int getNavigationTitleColor() {
        return navigationTitleColor;
    }

    public int getNavigationTitleSize() {
        return navigationTitleSize;
    }

    public boolean isNavigationTitleBold() {
        return navigationTitleBold;
    }

    public Drawable getBackButtonDrawable() {
        return backButtonDrawable;
    }

    public boolean isBackButtonHidden() {
        return backButtonHidden;
    }

    public int getBackButtonOffsetX() {
        return backButtonOffsetX;
    }

    public int getBackButtonOffsetRightX() {
        return backButtonOffsetRightX;
    }

    public int getBackButtonOffsetY() {
        return backButtonOffsetY;
    }

    public int getBackButtonWidth() {
        return backButtonWidth;
    }

    public int getBackButtonHeight() {
        return backButtonHeight;
    }

    public Drawable getLogoDrawable() {
        return logoDrawable;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getLogoOffsetX() {
        return logoOffsetX;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoOffsetBottomY() {
        return logoOffsetBottomY;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public boolean isNumberBold() {
        return numberBold;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getNumberOffsetY() {
        return numberOffsetY;
    }

    public int getNumberOffsetBottomY() {
        return numberOffsetBottomY;
    }

    public int getNumberWidth() {
        return numberWidth;
    }

    public int getNumberHeight() {
        return numberHeight;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }

    public int getLoginButtonTextColor() {
        return loginButtonTextColor;
    }

    public int getLoginButtonTextSize() {
        return loginButtonTextSize;
    }

    public boolean isLoginButtonTextBold() {
        return loginButtonTextBold;
    }

    public Drawable getLoginButtonDrawable() {
        return loginButtonDrawable;
    }

    public int getLoginButtonOffsetX() {
        return loginButtonOffsetX;
    }

    public int getLoginButtonOffsetY() {
        return loginButtonOffsetY;
    }

    public int getLoginButtonOffsetBottomY() {
        return loginButtonOffsetBottomY;
    }

    public int getLoginButtonWidth() {
        return loginButtonWidth;
    }

    public int getLoginButtonHeight() {
        return loginButtonHeight;
    }

    public int getIdentifyTextColor() {
        return identifyTextColor;
    }

    public int getIdentifyTextSize() {
        return identifyTextSize;
    }

    public boolean isIdentifyTextBold() {
        return identifyTextBold;
    }

    public boolean isIdentifyTextHidden() {
        return identifyTextHidden;
    }

    public int getIdentifyOffsetX() {
        return identifyOffsetX;
    }

    public int getIdentifyOffsetY() {
        return identifyOffsetY;
    }

    public int getIdentifyOffsetBottomY() {
        return identifyOffsetBottomY;
    }

    public boolean isSloganHidden() {
        return sloganHidden;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public boolean isSloganTextBold() {
        return sloganTextBold;
    }

    public int getSloganOffsetX() {
        return sloganOffsetX;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganOffsetBottomY() {
        return sloganOffsetBottomY;
    }

    public String getClauseNameOne() {
        return clauseNameOne;
    }

    public String getClauseUrlOne() {
        return clauseUrlOne;
    }

    public String getClauseNameTwo() {
        return clauseNameTwo;
    }

    public String getClauseUrlTwo() {
        return clauseUrlTwo;
    }

    public String getClauseNameThree() {
        return clauseNameThree;
    }

    public String getClauseUrlThree() {
        return clauseUrlThree;
    }

    public String getPrivacyTextStart() {
        return privacyTextStart;
    }

    public String getPrivacyTextMiddle() {
        return privacyTextMiddle;
    }

    public String getPrivacyTextJoinTwo() {
        return privacyTextJoinTwo;
    }

    public String getPrivacyTextJoinThree() {
        return privacyTextJoinThree;
    }

    public String getPrivacyTextEnd() {
        return privacyTextEnd;
    }

    public int getPrivacyBaseColor() {
        return privacyBaseColor;
    }

    public int getPrivacyClauseColor() {
        return privacyClauseColor;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public boolean isPrivacyTextBold() {
        return privacyTextBold;
    }

    public float getPrivacyLineSpacingAdd() {
        return privacyLineSpacingAdd;
    }

    public float getPrivacyLineSpacingMultiplier() {
        return privacyLineSpacingMultiplier;
    }

    public boolean isPrivacyGravityLeft() {
        return privacyGravityLeft;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getPrivacyOffsetBottomY() {
        return privacyOffsetBottomY;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public boolean isPrivacyCheckBoxHidden() {
        return privacyCheckBoxHidden;
    }

    public Drawable getCheckedDrawable() {
        return checkedDrawable;
    }

    public Drawable getUncheckedDrawable() {
        return uncheckedDrawable;
    }

    public int getCheckBoxWidth() {
        return checkBoxWidth;
    }

    public int getCheckBoxHeight() {
        return checkBoxHeight;
    }

    public int getCheckBoxMarginLeft() {
        return checkBoxMarginLeft;
    }

    public int getCheckBoxMarginTop() {
        return checkBoxMarginTop;
    }

    public int getCheckBoxMarginRight() {
        return checkBoxMarginRight;
    }

    public int getCheckBoxMarginBottom() {
        return checkBoxMarginBottom;
    }

    public View getPrivacyDialogView() {
        return privacyDialogView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public ArrayList<LoginViewItem> getCustomViews() {
        return customViews;
    }

    public ArrayList<ExtraViewItem> getExtraViews() {
        return extraViews;
    }

    public FloatingViewConfig getFloatingViewConfig() {
        return floatingViewConfig;
    }
}

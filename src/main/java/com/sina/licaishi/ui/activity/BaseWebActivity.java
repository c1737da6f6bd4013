/*
 * Provides an abstract web activity that hands page protocol handling to an LcsWebViewProtocol and
 * reports a page-leave event when stopped. onCreate creates the protocol with a listener whose
 * callbacks forward to this activity. They cover progress and empty views, share dialogs and
 * messages, status-bar hiding, and the token, reload and report-parameter fields. setFrom,
 * setWebViewListener and synCookies pass straight through to the protocol, so they work only after
 * onCreate has run. The report parameter received through the listener decides in onStop whether
 * an event is sent.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.uilib.browser.CookieModel;
import com.reporter.ReportEvent;
import com.reporter.PageLeaveEvent;
import com.reporter.EventReporter;
import com.sina.licaishi.model.BaseWebReportParam;
import com.sina.licaishi.protocal.LcsWebViewProtocol;

public abstract class BaseWebActivity extends BaseLinkShareActivity {
    /**
     * This field and token are written only by the protocol listener's callbacks in onCreate.
     */
    protected String call_reload_stockstatus;
    protected int token;
    protected LcsWebViewProtocol lcsWebViewProtocol;
    /**
     * Holds the last report parameter of the right type; onStop reads it.
     */
    public BaseWebReportParam mReportParam;

    public LcsWebViewProtocol getLcsWebViewProtocol() {
        return lcsWebViewProtocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so lcsWebViewProtocol stays null until this point.
        lcsWebViewProtocol = new LcsWebViewProtocol(this, new LcsWebViewProtocol.LcsWebViewProtocolListener() {
            @Override
            public void showEmptyLayout(String from) {
                BaseWebActivity.this.showEmptyLayout(from);
            }

            @Override
            public void showProgressBar() {
                BaseWebActivity.this.showProgressBar();
            }

            @Override
            public void dismissProgressBar() {
                BaseWebActivity.this.dismissProgressBar();
            }

            @Override
            public void setToken(int token) {
                BaseWebActivity.this.token = token;
            }


            @Override
            public void setCallReloadStockstatus(String call_reload_stockstatus) {
                BaseWebActivity.this.call_reload_stockstatus = call_reload_stockstatus;
            }


            @Override
            public void sendLinkMessage(boolean isImage, boolean isText) {
                BaseWebActivity.this.sendLinkMessage(isImage, isText);
            }

            @Override
            public void shareLinkByWechat(Context context, Boolean isUserShare, Bitmap bitmap) {
                BaseWebActivity.this.shareLinkByWechat(context, isUserShare, bitmap);
            }

            @Override
            public void createShareDialog(boolean isShowTalk, boolean isShowRefresh) {
                BaseWebActivity.this.createShareDialog(isShowTalk, isShowRefresh);
                // The talk-center row is hidden after every protocol-requested dialog, whatever
                // isShowTalk was; this relies on the dialog call having set ll_talk_center.
                BaseWebActivity.this.ll_talk_center.setVisibility(View.GONE);
            }

            @Override
            public void hideStatusBar() {
                BaseWebActivity.this.hideStatuBar();
            }

            @Override
            public void sendMessage(boolean isImage, boolean isText) {
                BaseWebActivity.this.sendMessage(isImage, isText);
            }

            @Override
            public void setReportParam(Object mReportParam) {
                // Objects of any other type, including null, are ignored, and the previous value
                // stays.
                if (mReportParam instanceof BaseWebReportParam)
                    BaseWebActivity.this.mReportParam = (BaseWebReportParam) mReportParam;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends only when eventType is exactly "pageLeave" and element_content is non-empty. For
        // example, "pageLeave" with empty content sends nothing.
        if (null != mReportParam && "pageLeave".equals(mReportParam.eventType) && !TextUtils.isEmpty(mReportParam.element_content)) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.setElementContent(mReportParam.element_content);
            reportEvent.setStayInterval(mStayInterval);
            EventReporter.report(reportEvent);
        }
    }

    /**
     * Implemented by subclasses; the protocol's hideStatusBar callback calls it.
     */
    public abstract void hideStatuBar();

    protected void setFrom(int from) {
        lcsWebViewProtocol.setFrom(from);
    }

    protected void setWebViewListener(LcsWebViewProtocol.WebViewListener mWebViewListener) {
        lcsWebViewProtocol.setWebViewListener(mWebViewListener);
    }

    protected void synCookies(Context context, CookieModel cookieModel, String licaishi_url) {
        lcsWebViewProtocol.synCookies(context, cookieModel, licaishi_url);

    }
}

// Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback), which no registry serves: its feedback page
// talks to the vendor's service, which cannot be reached here, so no page opens.
package com.alibaba.sdk.android.feedback.impl;

public final class FeedbackAPI {
    private FeedbackAPI() {
    }

    public static void openFeedbackActivity() {
    }
}

/*
 * Share listener for the image preview adapter. It reports each share as an analytics event for
 * sharing a preview image, recording the share event's channel as a string.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.reporter.ReportEvent;
import com.reporter.ShareReportEvent;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;

import org.jetbrains.annotations.NotNull;

class ShareEventListener implements OnShareListener {
    final ImagePreviewActivity.ImagePagerAdapter adapter;

    ShareEventListener(ImagePreviewActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShare(@NotNull EnumShareEvent enumShareEvent) {
        // This event is sent through its own report() call rather than through ReportManager.
        ReportEvent event = new ShareReportEvent();
        event.setEventName("图片预览_分享图片");
        event.setShareChannel(String.valueOf(enumShareEvent.getChannel()));
        event.report();
    }
}

package com.sina.licaishi.commonuilib.ninegridview.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture preview at one picture of a list.
 */
public final class NavPrevieImageHelper {

    private NavPrevieImageHelper() {
    }

    /** The preview of these picture links (each both small and large), at index. */
    public static void navPreImageAction(Activity activity, List<String> imgUrls, int index) {
        if (activity == null || imgUrls == null || imgUrls.isEmpty()) {
            return;
        }
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (String url : imgUrls) {
            ImageInfo info = new ImageInfo();
            info.thumbnailUrl = url;
            info.bigImageUrl = url;
            infos.add(info);
        }
        navPreImage(activity, infos, index);
    }

    /** The preview of these pictures at index, which is clamped to the list. */
    public static void navPreImage(Context context, List<ImageInfo> images, int index) {
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(images));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, Math.max(0, Math.min(index, images.size() - 1)));
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

package com.android.uilib.widget;

/**
 * The UI library's picture preview: the large pictures of a grid, opened with the same extras
 * (IMAGE_INFO, a list of commonuilib ImageInfo, and CURRENT_ITEM) as the common UI library's
 * preview, whose screen it shows.
 */
public class ImagePreviewActivity extends com.sina.licaishi.commonuilib.ninegridview.preview.ImagePreviewActivity {
}

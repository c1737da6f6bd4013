// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: the picture of a Weibo
// message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = bitmap;
    }
}

/*
 * Callback that receives the EntranceModel of a clicked banner.
 */
package com.sina.licaishi_discover.common;

import com.sina.licaishi_discover.model.EntranceModel;

public interface OnBannerClickListener {
    void OnBannerClick(EntranceModel model);
}

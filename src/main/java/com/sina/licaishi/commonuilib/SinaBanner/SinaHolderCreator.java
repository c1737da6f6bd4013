package com.sina.licaishi.commonuilib.SinaBanner;

/**
 * Makes the holder of each banner page.
 */
public interface SinaHolderCreator<VH extends SinaViewHolder> {
    VH createViewHolder();
}

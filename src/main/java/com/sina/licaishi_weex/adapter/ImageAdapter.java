package com.sina.licaishi_weex.adapter;

import org.apache.weex.adapter.IWXImgLoaderAdapter;

/**
 * The image loader that the Weex engine is given at start-up for the pictures of its pages. The
 * engine asks it for nothing here, since no page can render.
 */
public class ImageAdapter implements IWXImgLoaderAdapter {
}

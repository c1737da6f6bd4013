// Stand-in for Apache Weex (org.apache.weex), which no registry serves: the app's image loader for pages. No page
// renders here, so the engine never asks it for an image and this stand-in names no method.
package org.apache.weex.adapter;

public interface IWXImgLoaderAdapter {
}

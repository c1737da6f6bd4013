// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: a message with text, a
// picture or a web page card.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}

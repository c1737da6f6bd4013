package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

/**
 * A share that opens a page of its own; pageName tells ImplShareNewPage which one.
 */
public class ShareTurnNewPageModel implements Serializable {
    public String pageName;
}

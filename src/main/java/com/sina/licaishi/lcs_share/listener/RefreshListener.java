package com.sina.licaishi.lcs_share.listener;

/**
 * The share page's refresh hook. ShareActivity keeps it outside the intent while the page is
 * open; no caller reads anything from it.
 */
public interface RefreshListener {
}

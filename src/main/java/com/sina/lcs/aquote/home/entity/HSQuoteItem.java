package com.sina.lcs.aquote.home.entity;

/**
 * One entry of the A-share quote strip: its title.
 */
public class HSQuoteItem {
    private String title;

    public String getTitle() {
        return title;
    }
}

/*
 * Search response envelope; success only when code is 0, and code stays -1 if unset.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;

public class NSearchResult implements Serializable {
    public int code = -1;
    public String msg;
    public SearchResultData data;

    public boolean isSuccess(){
        return code == 0;
    }
}

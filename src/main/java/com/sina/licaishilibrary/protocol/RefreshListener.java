/*
 * Serializable callback asking its holder to refresh a page after an action.
 */
package com.sina.licaishilibrary.protocol;

import java.io.Serializable;

/**
 * describe:刷新回调
 *
 */
public interface RefreshListener extends Serializable{
    void refreshPage();
}

/*
 * Lets a share view accept a listener, or null, for share events.
 */
package com.sina.lib.sdkproxy.share

interface IShareView {
    fun setOnShareListener(listener: OnShareListener?)
}

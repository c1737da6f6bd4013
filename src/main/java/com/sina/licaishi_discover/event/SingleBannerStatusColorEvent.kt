/*
 * Event value holding whether a single banner is present, false by default.
 */
package com.sina.licaishi_discover.event

class SingleBannerStatusColorEvent(var hasSingleBanner:Boolean = false) {
}

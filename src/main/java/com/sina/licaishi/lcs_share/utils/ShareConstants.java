/*
 * Shared constants for the share module: landing-page URLs used for QR codes, source tags for
 * where a share started, share-target codes and QR purpose codes.
 */
package com.sina.licaishi.lcs_share.utils;

public interface ShareConstants {
    String ZXING_URL = "http://downloads.example/static/download/assets/download.html?";//app下载
    String ZXING_SINA_UP_URL = "http://campaign.example/lcs/wap/oneMillionStockGod.html#/bwgsbm?";//嘉宾上榜码
    String FROM_BANGDAN = "bangdan";//榜单
    String FROM_CHOUJIANG = "choujiang";//抽奖
    String FROM_PINDAOYE = "pindaoye";//频道页
    String FROM_TIXINGCANSAI = "tixingcansai";//提醒参赛
    String FROM_ZHIBOJIAN = "zhibojian";//直播间

    /**
     * Share targets as ints: WeChat chat 0, WeChat moments 1, Weibo 2.
     */
    int SHARE_TYPE_WEIXIN = 0;
    int SHARE_TYPE_WEIXIN_CIRCLE = 1;
    int SHARE_TYPE_WEIBO = 2;

    /**
     * Tells which landing page a code leads to.
     */
    int DOWNLOAD_TYPE = 0; // 下载
    int APPLY_TYPE = 1; // 报名
}

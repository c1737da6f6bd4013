/*
 * Base addresses for the API services; RetrofitUtil passes each value through
 * BaseUrlResolver.resolve as a Retrofit base URL and uses it in its service cache key.
 */
package com.pelrezo.framework.network.httpserver;

public enum Domain {

    SIMPLEHOST("http://api.x.example/"),
    APIC1("http://web.x.example/apic1/"),
    APP("http://api.x.example/app/"),
    stockhq_aliyun_caixun99("http://stockhq-aliyun.caixun99.com/"),
    quoteall_hz5800("http://quoteall.hz5800.com"),
    siasys_caixun99("http://siasys.caixun99.com"),
    cms_fdzq("https://cms.fdzq.com/"),
    apifdfw_fdzq("https://apifdfw.fdzq.com/"),
    apitrade_fdzq("https://apitrade.fdzq.com/"),
    hq_url("http://hq.sinajs.cn"),
    base_video_url("http://video.media.example/"),
    suggest("http://suggest3.sinajs.cn/"),
    apistock_fdzq("https://apistock.fdzq.com/"),
    PROMOTION_APP("http://api.x.example/speed/"),
    INFOCENTER("http://infocenter.quotes.example/"),
    DATACENTER("http://datacenter.quotes.example/");

    private String value;

    Domain(String value) {
        this.value = value;
    }

    /**
     * Values containing the two marker host names are later rewritten by HostInterceptor to the
     * host chosen by HostEnvManager.
     */
    public String getValue() {
        return value;
    }
}

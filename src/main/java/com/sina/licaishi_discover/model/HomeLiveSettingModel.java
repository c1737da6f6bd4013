/*
 * Holds the live tab style setting: a type string and a nested setting that carries a title.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

/**
 * Description：语音tab配置设置
 */
public class HomeLiveSettingModel implements Serializable {

    public LiveSettingInfo live_tab_style;

    public class LiveSettingInfo implements Serializable{
        public String type;
        public SettingBean info;
    }

    public class SettingBean implements Serializable{
        public String title;

    }


}

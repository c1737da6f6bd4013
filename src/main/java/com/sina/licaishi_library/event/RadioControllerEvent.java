/*
 * Event carrying a play or pause flag; the constructor leaves type null, so it must be assigned
 * separately when needed.
 */
package com.sina.licaishi_library.event;

/**
 * 电台播放/暂停控制事件
 */
public class RadioControllerEvent {
    public String type;//广播类型
    public Boolean isPlaying;

    public RadioControllerEvent(Boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}

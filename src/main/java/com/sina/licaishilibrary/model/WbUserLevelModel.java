package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A user's VIP level: the circle badge image shown beside the user's name in circles and live chats.
 */
public class WbUserLevelModel implements Serializable {
    public String circle_image;

    public String getCircle_image() {
        return circle_image;
    }
}

package com.sina.licaishicircle.sections.circledetail.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The adviser-service mark of circle members (0 none, 1 and 2 a service the user bought), kept
 * per user id as the circle's page reports it for the signed-in user, so that rows of that user
 * (and the user's own new messages) show it.
 */
public class CircleVipIconUtil {

    private static final CircleVipIconUtil INSTANCE = new CircleVipIconUtil();

    private final Map<String, Integer> services = new HashMap<>();

    public static CircleVipIconUtil getInstance() {
        return INSTANCE;
    }

    /** Keeps the user's mark and returns it. */
    public synchronized int setUserService(int userService, String uid) {
        if (uid != null && uid.length() > 0) {
            services.put(uid, userService);
        }
        return userService;
    }

    /** The mark kept for the user, else the one given. */
    public synchronized int getUserService(int userService, String uid) {
        Integer kept = uid == null ? null : services.get(uid);
        return kept != null ? kept : userService;
    }
}

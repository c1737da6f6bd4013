/*
 * Holds push-related permission names as string constants in a nested permission class, so code
 * can refer to them by field name.
 */
package com.sina.licaishi;

public final class Manifest {
    
    /**
     * Every field is a static final String literal, so the compiler copies the values into each
     * class that uses them.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "cn.com.syl.client.fast.permission.C2D_MESSAGE";
        public static final String MESSAGE = "cn.com.syl.client.fast.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.com.syl.client.fast.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "cn.com.syl.client.fast.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "cn.com.syl.client.fast.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "cn.com.syl.client.fast.permission.PUSH_WRITE_PROVIDER";
        public static final String fast = "getui.permission.GetuiService.cn.com.syl.client.fast";
    }
}

package com.sina.lcs.protocol.service;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Joins the ARouter route tables to the router the way ARouter's register plugin does at build
 * time: it hands each table class name to LogisticsCenter's register(String). ARouter otherwise
 * finds its tables by scanning the app's dex files, which a JVM host does not have. Call it before
 * ARouter.init, so that the router's own services (its interceptor service) are found during init.
 * A table whose class is missing is skipped.
 */
public final class RouteTables {
    static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$Licaishi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$Licaishi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$lcs_course",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$lcs_course",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$lcs_integral_store",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$lcs_integral_store",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$licaishi_discover_lib",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$licaishi_discover_lib",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$mock_trade",
    };

    private RouteTables() {
    }

    public static synchronized void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                try {
                    Class.forName(table, false, RouteTables.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter's LogisticsCenter has no register(String)", e);
        }
    }
}

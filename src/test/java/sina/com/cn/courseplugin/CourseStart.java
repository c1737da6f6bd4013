package sina.com.cn.courseplugin;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Starts the course plugin as the app's start-up would (its ComponentManager, pending with the
 * app): the plugin's helpers with the router and the route tables, and the app's provider at
 * /course_provider/helpservice stood in for by TestCourseService, joined to the router like the
 * other route tables. As a start.setup of the start command it signs in the user
 * start.course.user (default "course-user"; "visitor" leaves nobody signed in).
 */
public class CourseStart implements Runnable {
    private static boolean routed;

    /** A route table for the provider's group "course_provider", as ARouter's generated ones are. */
    public static class Root implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("course_provider", Group.class);
        }
    }

    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/course_provider/helpservice", RouteMeta.build(RouteType.PROVIDER, TestCourseService.class,
                    "/course_provider/helpservice", "course_provider", null, -1, Integer.MIN_VALUE));
        }
    }

    /** The plugin started, signed in as token (null for nobody). */
    public static void start(Application app, String token) throws ReflectiveOperationException {
        TestCourseService.token = token;
        TestCourseService.asked.clear();
        LcsCourseHelper.init(app, false);
        CourseInitHelper.init2(app, false);
        if (!routed) {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, Root.class.getName());
            routed = true;
        }
    }

    @Override
    public void run() {
        String user = System.getProperty("start.course.user", "course-user");
        try {
            start(RuntimeEnvironment.getApplication(), "visitor".equals(user) ? null : user);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package sina.com.cn.courseplugin.tools;

import sina.com.cn.courseplugin.LcsCourseHelper;

/**
 * The login check of the course package list: passes when someone is signed in; code is the
 * error code a visitor's request gets.
 */
public class LoginChecker {

    public static boolean check(int code) {
        return !LcsCourseHelper.getInstance().getCourseService().isVisitor();
    }
}

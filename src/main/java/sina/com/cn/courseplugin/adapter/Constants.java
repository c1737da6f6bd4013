package sina.com.cn.courseplugin.adapter;

/**
 * Values the course package list hands to the host app's callbacks.
 */
class Constants {
    /** Sign-in asked from the planners' course list. */
    static final int ALL_LCS_NORMAL = 0;
    /** Open the planner's page by its scheme. */
    static final String ACTION_SCHEME = "scheme";
}

package sina.com.cn.courseplugin;

import android.content.Context;
import android.view.View;

/**
 * The course package list's way to the host app, through the course service: sign-in, the
 * planner's page where a plan is bought, and the click on a plan's banner.
 */
public class CourseManager {

    private static final CourseManager INSTANCE = new CourseManager();

    private final Callback callback = new Callback() {
        @Override
        public void doLoginAction(Context context, int from, int requestCode) {
            LcsCourseHelper.getInstance().getCourseService().toLogin(context);
        }

        @Override
        public void doPAAction(Context context, String plannerUid, String action) {
            LcsCourseHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(context, plannerUid);
        }

        @Override
        public void setBannerClickListener(Context context, View view, String bannerJson) {
            LcsCourseHelper.getInstance().getCourseService().setBannerClickListener(context, view, bannerJson);
        }
    };

    public static CourseManager getInstance() {
        return INSTANCE;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        /** Opens the host app's sign-in; from names the list asking, requestCode its request. */
        void doLoginAction(Context context, int from, int requestCode);

        /** Opens the planner's page, where the plan is bought. */
        void doPAAction(Context context, String plannerUid, String action);

        /** Makes the banner view open what its JSON names. */
        void setBannerClickListener(Context context, View view, String bannerJson);
    }
}

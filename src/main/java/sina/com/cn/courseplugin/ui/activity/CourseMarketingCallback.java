/*
 * Receives string results for a CourseMarketingActivity, but both its success and failure handlers
 * have empty bodies, so neither the response nor the error changes any state.
 */
package sina.com.cn.courseplugin.ui.activity;

class CourseMarketingCallback implements com.pelrezo.framework.network.volley.ResultCallback<String> {
    private final CourseMarketingActivity mcourseMarketingActivity;

    CourseMarketingCallback(CourseMarketingActivity courseMarketingActivity) {
        this.mcourseMarketingActivity = courseMarketingActivity;
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFailure(int errorType, String errorMsg) {

    }
}

/*
 * Kotlin-callable action that opens the course detail loading screen for the chosen NCourseModel,
 * using the stored context and the model's id. The adapter and activity are kept as fields, while
 * invoke reads only the context and the model.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sina.com.cn.courseplugin.channnel.model.NCourseModel;

class MarketingCourseOpenAction implements Function1<NCourseModel, Unit> {

    final CourseFortuneMarketingActivity.CourseDetailAdapter adapter;

    final CourseFortuneMarketingActivity activity;

    final Context context;

    MarketingCourseOpenAction(CourseFortuneMarketingActivity.CourseDetailAdapter adapter, CourseFortuneMarketingActivity activity, Context context) {
        this.adapter = adapter;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Unit invoke(NCourseModel model) {
        CourseDetailLoadingActivity.launch(
                context
                , model.getId()
        );
        return null;
    }
}

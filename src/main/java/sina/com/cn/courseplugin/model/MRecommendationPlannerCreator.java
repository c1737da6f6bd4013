/*
 * Rebuilds MRecommendationPlanner objects from a Parcel through the planner's Parcel constructor,
 * which reads fields in their written order.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MRecommendationPlannerCreator implements Parcelable.Creator<MRecommendationPlanner> {
    @Override
    public MRecommendationPlanner createFromParcel(Parcel in) {
        return new MRecommendationPlanner(in);
    }

    @Override
    public MRecommendationPlanner[] newArray(int size) {
        // Slots start as null.
        return new MRecommendationPlanner[size];
    }
}

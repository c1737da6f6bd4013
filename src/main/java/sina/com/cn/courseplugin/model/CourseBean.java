/*
 * Wraps a paged list of CourseDetailModel items in a MyCourseBean, making both levels Parcelable
 * and Serializable. Writing a CourseBean writes its MyCourseBean as a nested parcelable, which in
 * turn writes the typed list and then pages. The protected Parcel constructors, reached through
 * the CREATOR objects, read the values back in that same order. Read and write order must stay
 * matched, or fields come back shifted.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Parcelable, Serializable {

    private MyCourseBean my_course;

    public MyCourseBean getMy_course() {
        return my_course;
    }

    public void setMy_course(MyCourseBean my_course) {
        this.my_course = my_course;
    }

    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, which is why the reading
        // side passes MyCourseBean's class loader. A null my_course is written as a null marker
        // and comes back as null.
        dest.writeParcelable(this.my_course, flags);
    }

    public static class MyCourseBean implements Parcelable, Serializable {
        private List<CourseDetailModel> data;
        private int pages;

        public List<CourseDetailModel> getData() {
            return data;
        }

        public void setData(List<CourseDetailModel> data) {
            this.data = data;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static final Creator<MyCourseBean> CREATOR = new Creator<MyCourseBean>() {
            @Override
            public MyCourseBean createFromParcel(Parcel source) {
                return new MyCourseBean(source);
            }

            @Override
            public MyCourseBean[] newArray(int size) {
                return new MyCourseBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size first (-1 for a null list) and then each element
            // through its own writeToParcel. createTypedArrayList reverses this, giving null back
            // for a null list.
            dest.writeTypedList(this.data);
            dest.writeInt(this.pages);
        }

        public MyCourseBean() {
        }

        protected MyCourseBean(Parcel in) {
            this.data = in.createTypedArrayList(CourseDetailModel.CREATOR);
            // pages must be read after the list, matching the write order in writeToParcel.
            this.pages = in.readInt();
        }


    }

    public CourseBean() {
    }

    protected CourseBean(Parcel in) {
        this.my_course = in.readParcelable(MyCourseBean.class.getClassLoader());
    }

}

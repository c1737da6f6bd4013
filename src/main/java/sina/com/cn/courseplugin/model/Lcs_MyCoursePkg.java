package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

/**
 * One bought plan or course package of "my courses". pkg_id above zero marks a package; is_buy
 * "0" a plan not bought; cfg is the plan's banner; course the courses in it.
 */
public class Lcs_MyCoursePkg implements Serializable {

    private int pkg_id;
    private String p_uid;
    private String title;
    private String image;
    private String end_time;
    private String is_buy;
    private Cfg cfg;
    private List<PkgCourse> course;

    public int getPkg_id() {
        return pkg_id;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public Cfg getCfg() {
        return cfg;
    }

    public List<PkgCourse> getCourse() {
        return course;
    }

    /** The banner of a plan; its JSON goes whole to the app's banner click handler. */
    public static class Cfg implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * A course in a plan. jump_type says what a click opens (course_play, circle, package, link,
     * audio_detail); summary is the text of its button; ver the planner level badge when access is gone.
     */
    public static class PkgCourse implements Serializable {
        private String id;
        private String title;
        private String type;
        public String image;
        private String end_time;
        public String jump_type;
        public String summary;
        public String url;
        private String bz;
        private String ver;
        private Ext ext;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getBz() {
            return bz;
        }

        public String getVer() {
            return ver;
        }

        public Ext getExt() {
            return ext;
        }
    }

    /** Extra state of a course in a plan: status "1" when it is open. */
    public static class Ext implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}

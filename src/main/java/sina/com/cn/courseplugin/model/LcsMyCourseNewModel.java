package sina.com.cn.courseplugin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's bought courses: the plans (taocan) and the course packages ("package" in the JSON,
 * a Java keyword, hence packageX). Both lists start empty, so a key absent from the answer reads
 * as an empty list.
 */
public class LcsMyCourseNewModel implements Serializable {

    private List<Lcs_MyCoursePkg> taocan = new ArrayList<>();
    @SerializedName("package")
    private List<Lcs_MyCoursePkg> packageX = new ArrayList<>();

    public List<Lcs_MyCoursePkg> getTaocan() {
        return taocan;
    }

    public void setTaocan(List<Lcs_MyCoursePkg> taocan) {
        this.taocan = taocan;
    }

    public List<Lcs_MyCoursePkg> getPackageX() {
        return packageX;
    }

    public void setPackageX(List<Lcs_MyCoursePkg> packageX) {
        this.packageX = packageX;
    }
}

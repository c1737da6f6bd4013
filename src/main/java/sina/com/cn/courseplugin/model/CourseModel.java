/*
 * Serializable response model holding a sys_time string, CourseViewModel entries and
 * CourseRemmmoundModel recommendations.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

public class CourseModel extends BaseModel implements Serializable {
    public String sys_time;
    public List<CourseViewModel> list;
    public List<CourseRemmmoundModel> recommend;
}

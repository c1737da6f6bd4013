package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * A course tag of the getTag answer (live or video tags); no caller reads its fields.
 */
public class CourseTagModel implements Serializable {
}

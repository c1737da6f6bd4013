/*
 * Holds the play progress of one class within a course: the course and class ids, the last play
 * position, the video duration and the video id, all kept as strings. Equality and hash use only
 * courseId and classId. Two records for the same class therefore match, and are the same key in a
 * HashSet or HashMap, whatever their position or duration.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

public class ClassPlayInfo implements Serializable {
    private String courseId;
    private String classId;
    private String lastPos;
    private String duration;
    private String videoId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String course_id) {
        this.courseId = course_id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String class_id) {
        this.classId = class_id;
    }

    /**
     * 课程上次播放位置
     */
    public String getLastPos() {
        return lastPos;
    }

    public void setLastPos(String last_pos) {
        this.lastPos = last_pos;
    }

    /**
     * 课程视频时长
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String video_id) {
        this.videoId = video_id;
    }


    /**
     * Only courseId and classId are compared. If this object's courseId or classId is null, the
     * call throws NullPointerException and the catch returns false. Such an object then equals
     * only itself, through the identity check above.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClassPlayInfo)) {
            return false;
        }
        ClassPlayInfo compObj = (ClassPlayInfo) obj;
        try {
            return courseId.equals(compObj.courseId) && classId.equals(compObj.classId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counting as 0. For example, courseId null
        // and classId "a" gives 31 * 0 + "a".hashCode() = 97, and both null gives 0.
        int result = courseId != null ? courseId.hashCode() : 0;
        result = 31 * result + (classId != null ? classId.hashCode() : 0);
        return result;
    }

}

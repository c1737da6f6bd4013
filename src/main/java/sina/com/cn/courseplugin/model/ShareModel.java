package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * Plain counters. Nothing here keeps has_shared within can_share.
 */
public class ShareModel implements Serializable {
    public int has_shared;//已经分享几次
    public int can_share;//总共能分享几次
    public int course_left;//剩余次数 不包含当前课程
    public int class_left;//剩余课程数
}

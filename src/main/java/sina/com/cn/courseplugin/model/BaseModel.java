package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * Shared Serializable base of the course models; it holds no state, so subclasses serialize only
 * their own fields.
 */
public class BaseModel implements Serializable {
}

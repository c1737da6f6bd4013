package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * The unread-message answer of getUnreadNum; no caller reads its fields.
 */
public class IMMsgModel implements Serializable {
}

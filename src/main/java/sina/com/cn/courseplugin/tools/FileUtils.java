package sina.com.cn.courseplugin.tools;

import android.content.Context;

/**
 * The saved play position of a lesson for a planner, kept in the keyed files of FileStorageUtils
 * (classId + "_" + uid).
 */
public class FileUtils {

    public static String readString(Context context, String classId, String uid) {
        return FileStorageUtils.readKeyedFile(context, classId, uid);
    }

    public static void saveInt(Context context, String classId, String uid, int position) {
        FileStorageUtils.writeKeyedIntFile(context, classId, uid, position);
    }

    public static void deleteFile(Context context, String classId, String uid) {
        FileStorageUtils.deleteKeyedFile(context, classId, uid);
    }
}

package cn.com.solrinix.kaihu.permission;

/**
 * A page that checks dangerous permissions before a capture and tells a listener the outcome.
 */
public interface PermissionChecker {

    void checkPermissions(String[] perms, String rationale, PermissionListener2 listener);

    interface PermissionListener2 {
        /** Every permission asked for is held. */
        void onCheckPermission(String[] permissions);

        /** The user refused at least one of them. */
        void onNoPermission();
    }
}

package cn.com.solrinix.kaihu.permission;

/**
 * The name under which the older page code reaches the permission checker and its listener
 * ({@code PermissionManager2.PermissionListener2} is {@link PermissionChecker.PermissionListener2}).
 */
public interface PermissionManager2 extends PermissionChecker {
}

package com.ytx.library.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's paid functions as the permission service last reported them: the function
 * groups a VIP check goes through (funcs), the function names the user holds (permissions) and
 * those whose index icons are unlocked (permissionFuncNames). Empty until a report arrives; nothing
 * in the app fills them, so every paid function counts as not held here, while
 * UserPermissionHelper.hasPermission lets every index be drawn.
 */
public class UserPermissionApi {
    public static final List<String> funcs = new ArrayList<>();
    public static final List<String> permissions = new ArrayList<>();
    public static final List<String> permissionFuncNames = new ArrayList<>();
}

/*
 * Keeps each user's permission entries as a JSON list in shared preferences and answers lookups by
 * group and function against a parsed static copy of that list. Every lookup reads through
 * getUserPermissionCache, which parses the stored JSON when the in-memory copy is null or empty.
 * Each writer replaces or removes the stored JSON, drops the in-memory copy so the next read
 * parses again, and posts a PermissionChangeEvent on the bus. In every check, an entry whose
 * permission value is PERMISSION_STANDARD or 2 counts as granted.
 */
package com.nortevio.chart.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortevio.chart.util.BusProvider;
import com.nortevio.data.UserPermission;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ytx.library.provider.UserPermissionApi;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPermissionHelper extends ConfigHelper {
  /**
   * 默认的权限, 未匹配到对应权限时返回
   */
  public static int PERMISSION_DEFAULT = ChartConstants.PERMISSION_NONE;

  private static final String KEY_PERMISSIONS_OF_USER = "key_permissions_of_user";

  /**
   * Parsed entries shared by all lookups. This is null until the first parse and is reset to null
   * by saveUserPermissionGson and clear.
   */
  private static List<UserPermission> userPermissionCache;

  public static boolean hasPermission(Context context, String market) {
    // 不校验权限, 始终视为有权限
    return true;
  }

  /**
   * Scans every entry of the market group and ignores func, returning true at the first granted
   * entry. No stored entries gives false.
   */
  public static boolean hasOnePermission(Context context, String market) {
    List<UserPermission> userPermissions = getUserPermissionCache(context);
    if (CollectionUtils.isEmpty(userPermissions)) return false;
    for (UserPermission userPermission : userPermissions) {
      if (TextUtils.equals(market, userPermission.group)) {
        if (userPermission.permission == ChartConstants.PERMISSION_STANDARD || userPermission.permission == 2) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 跟 hasOnePermission 区别, hasOnePermission是有无权限; 这是有无VIP权限
   * */
  public static boolean hasOneVipPermission(Context context, String group) {
    List<UserPermission> userPermissions = getUserPermissionCache(context);
    if (CollectionUtils.isEmpty(userPermissions)) return false;
    // For each function in UserPermissionApi.funcs, only the first entry that matches both group
    // and function decides, so a later duplicate for the same pair is ignored. The method returns
    // true as soon as any function is granted.
    for (String func : UserPermissionApi.funcs) {
      boolean permission = false;
      for (UserPermission userPermission : userPermissions) {
        if (TextUtils.equals(group, userPermission.group) && TextUtils.equals(func, userPermission.func)) {
          permission = userPermission.permission == ChartConstants.PERMISSION_STANDARD || userPermission.permission == 2;
          break;
        }
      }
      if (permission) return true;
    }
    return false;
  }

  public static void saveUserPermissionGson(Context context, String userPermissionGson) {
    // The cache is dropped before writing so that the next lookup parses the new JSON.
    userPermissionCache = null;
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    editor.putString(KEY_PERMISSIONS_OF_USER, userPermissionGson);
    editor.apply();
    BusProvider.getInstance().post(new Event.PermissionChangeEvent());
  }

  public static List<UserPermission> getUserPermissionCache(Context context) {
    // An empty parsed list is treated like a missing one, so an empty stored list is read and
    // parsed again on every call.
    if (CollectionUtils.isEmpty(userPermissionCache)) {
      String gson = getUserPermissionGson(context);
      if (!TextUtils.isEmpty(gson)) {
        userPermissionCache = new Gson().fromJson(gson, new TypeToken<List<UserPermission>>() {
        }.getType());
      }
    }
    // Never returns null; when nothing is stored, callers get a fresh empty list rather than the
    // shared cache.
    return userPermissionCache == null ? new ArrayList<UserPermission>() : userPermissionCache;
  }

  /**
   * 获取一个用户的权限对象, 用于控制用户的权限
   *
   * @param market 品种或者功能分组
   * @param func   品种中的功能或者功能, 可以为空
   * @return 匹配到时 1 表示有权限, 0 表示无权限; 未匹配到时返回 PERMISSION_DEFAULT.
   */
  public static int getUserPermission(Context context, String market, String func) {
    List<UserPermission> userPermissions = getUserPermissionCache(context);
    if (!CollectionUtils.isEmpty(userPermissions)) {
      for (UserPermission userPermission : userPermissions) {
        // Group and func must both match. TextUtils.equals treats two nulls as equal, so a null
        // func matches only entries whose func is also null.
        if (TextUtils.equals(market, userPermission.group) && TextUtils.equals(func, userPermission.func)) {
          return userPermission.permission == ChartConstants.PERMISSION_STANDARD || userPermission.permission == 2 ? 1 : 0;
        }
      }
    }
    return PERMISSION_DEFAULT;
  }

  private static String getUserPermissionGson(Context context) {
    return getSharedPreferences(context).getString(KEY_PERMISSIONS_OF_USER, null);
  }

  public static void clear(Context context) {
    userPermissionCache = null;
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    editor.remove(KEY_PERMISSIONS_OF_USER);
    editor.apply();
    BusProvider.getInstance().post(new Event.PermissionChangeEvent());
  }
}

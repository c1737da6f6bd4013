/*
 * Plain holder for func, permission and group, whose toString prints func and permission only.
 */
package com.nortevio.data;

public class UserPermission {
    public String func;
    public int permission;

    public String group;

    @Override
    public String toString() {
        return "UserPermission{" +
                "func='" + func + '\'' +
                ", permission=" + permission +
                '}';
    }
}

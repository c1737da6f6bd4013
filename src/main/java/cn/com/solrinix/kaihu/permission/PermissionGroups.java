package cn.com.solrinix.kaihu.permission;

import android.Manifest;

/**
 * The permissions that a capture needs: a picture the camera, a video the camera and the microphone.
 */
public final class PermissionGroups {

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    public static final String[] VIDEO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private PermissionGroups() {
    }
}

package com.lcs_scan.zxinglibrary.abstracts;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lcs_scan.core.camera.CameraManager;
import com.lcs_scan.zxinglibrary.bean.ZxingConfig;
import com.lcs_scan.zxinglibrary.view.ScanView;

/**
 * Base of a scan screen: what CaptureActivityHandler needs from it (the camera, the viewfinder,
 * where a decoded text goes) and the scan settings it was opened with.
 */
public abstract class CaptureAbstractActivity extends AppCompatActivity {

    protected ZxingConfig config;

    public abstract ScanView getScanView();

    /** A code was read: its text. */
    public abstract void handleDecode(String rawResult);

    public abstract void drawViewfinder();

    public abstract Handler getHandler();

    public abstract CameraManager getCameraManager();

    /** The torch was switched: 1 on, 0 off. */
    public abstract void switchFlashImg(int status);
}

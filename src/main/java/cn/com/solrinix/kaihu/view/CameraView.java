/*
 * Shows a live camera preview and captures JPEG photos to a file. The camera chosen at
 * construction is opened in surfaceCreated, configured and previewed in surfaceChanged and
 * released in surfaceDestroyed, so takePicture works only between those callbacks. onPictureTaken
 * re-encodes or rotates the capture, writes it to the path takePicture stored, hands bitmap and
 * bytes to the listener and restarts the preview. Failing camera steps set isException, which
 * surfaceChanged reports to the listener as an unavailable result.
 */
package cn.com.solrinix.kaihu.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.solrinix.kaihu.log.AppLogger;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@NBSInstrumented
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {

    private SurfaceHolder holder;
    /**
     * Null until surfaceCreated opens it and again after surfaceDestroyed releases it.
     */
    private Camera camera;

    private DisplayPictureListener displayPicture;
    public interface DisplayPictureListener {
        /**
         * Receives the decoded bitmap, true and the JPEG bytes on success, or null, false and null
         * when capture or camera setup fails.
         */
        public void dispalyPicture(Bitmap bitmap, boolean available, byte[] bitmapByte);
    }

    /**
     * Never cleared once set, so after any failure every later surfaceChanged reports the camera
     * as unavailable.
     */
    private boolean isException = false;
    private int mCameraID;
    private boolean available;

    /**
     * Width caps for determineBestSize; only the picture cap can be changed, through
     * setPictureSizeMaxWidth.
     */
    private int pictureSizeMaxWidth = 1080;
    private int previewSizeMaxWidth = 1920;

    private String filePath;

    /**
     * 2 means back camera with no rotation, 1 means front camera rotated by -90 degrees, and any
     * other value skips writing the file.
     */
    private int orientation = 2;

    private Context mContext;

    public static boolean isBackCamera = true;

    private String TAG="CameraView";

    private boolean needSetRatio = false;
    /**
     * JPEG quality from 0 to 100 used by getBitmapByte; setRatio changes it.
     */
    private int ratio = 100;//压缩比例值
    private final int VALUE_RATIO = 95;

    public CameraView(Context context) {
        super(context);
        mContext = context;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setIsBackCamera(isBackCamera);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setIsBackCamera(isBackCamera);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setIsBackCamera(isBackCamera);
    }

    /**
     * Replaces any existing file at path; on a write error the stream is closed and the exception
     * rethrown so onPictureTaken reports failure.
     */
    private void data2file(byte[] b, String path) throws Exception {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
            stream.write(b);
            stream.close();
        } catch (Exception e) {
            if (stream != null) {
                stream.close();
            }
            throw e;
        }
    }

    private int getBackCameraID() {
        return CameraInfo.CAMERA_FACING_BACK;
    }

    private Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes(), pictureSizeMaxWidth);
    }

    private Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes(), previewSizeMaxWidth);
    }

    /**
     * Picks the widest size that is about 4:3 and no wider than widthThreshold. The ratio test
     * uses integer division, so 1920x1440 passes (480 == 480) while 1920x1080 fails (480 != 360).
     * If nothing qualifies, the last supported size is returned whatever its shape or width.
     */
    private Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
        Size bestSize = null;
        Camera.Size size;
        boolean isDesireRatio;
        boolean isBetterSize;
        boolean isInBounds;
        int numOfSizes = sizes.size();
        for (int i = 0; i < numOfSizes; i++) {
            size = sizes.get(i);
            isDesireRatio = (size.width / 4) == (size.height / 3);
            isBetterSize = (bestSize == null) || size.width > bestSize.width;
            isInBounds = size.width <= widthThreshold;

            if (isDesireRatio && isBetterSize && isInBounds) {
                bestSize = size;
            }
        }

        if (bestSize == null) {
            return sizes.get(sizes.size() - 1);
        }

        return bestSize;
    }

    /**
     * Falls back to the back camera when the device reports no front camera feature.
     */
    private int getFrontCameraID() {
        PackageManager pm = mContext.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return CameraInfo.CAMERA_FACING_FRONT;
        }
        return getBackCameraID();
    }

    private void setIsBackCamera(boolean isBackCamera) {
        try {
            if (isBackCamera) {
                mCameraID = getBackCameraID();
                setOrientation(2);
            } else {
                mCameraID = getFrontCameraID();
                setOrientation(1);
            }
        } catch (Exception e) {
            isException = true;
        }
    }

    private void setOrientation(int ori) {
        orientation = ori;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            Bitmap b;
            byte[] bitmapByte;
            // Back camera: decode, re-encode at the ratio quality, and write those re-encoded
            // bytes.
            if (2 == orientation) {
                b = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                bitmapByte = getBitmapByte(b);
                data2file(bitmapByte, filePath);
            } else if (1 == orientation) {
                data = rotaingImageView(-90, data);
                data2file(data, filePath);
                b = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                bitmapByte = getBitmapByte(b);
            } else {
                b = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                bitmapByte = data;
            }
            if (displayPicture != null) {
                displayPicture.dispalyPicture(b, true, bitmapByte);
            }
        } catch (Exception e) {
            AppLogger.print(TAG, "" + e.toString());
            displayPicture.dispalyPicture(null, false, null);
        }

        // The camera stops its preview after takePicture, so it must be restarted for the view to
        // stay live.
        camera.startPreview();

    }

    //转成旋转角度的图
    public Bitmap rotaingImageView(int angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();;
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source bitmap is recycled, so callers must not use it after this call.
        bitmap.recycle();
        return resizedBitmap;
    }

    //转成旋转角度的byte[]
    public byte[] rotaingImageView(int angle, byte[] data) {
        byte[] bd = null;
        // Decodes, rotates, then encodes at full JPEG quality; both intermediate bitmaps are
        // recycled before the bytes are returned.
        Bitmap bitmap = rotaingImageView(angle, NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bo);
        bitmap.recycle();
        bd = bo.toByteArray();
        try {
            bo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bd;
    }

    /**
     * 生成Jpeg图片
     */
    private  byte[] getBitmapByte(Bitmap bitmap) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, ratio, out);
        return out.toByteArray();
    }


    public void setDisplayPicture(DisplayPictureListener listener) {
        displayPicture = listener;
    }

    public void setPictureSizeMaxWidth(int width) {
        pictureSizeMaxWidth = width;
    }

    /**
     * Only the ratio value affects encoding in this class; it must lie between 0 and 100 for
     * Bitmap.compress.
     */
    public void setRatio(boolean isNeedRatio,int ratio ){
        this.needSetRatio = isNeedRatio;
        this.ratio = ratio ;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Turns the preview 90 degrees for a portrait screen; it does not rotate the captured
            // picture data.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Size previewSize = null;
            Size pictureSize = null;
            previewSize = determineBestPreviewSize(parameters);
            pictureSize = determineBestPictureSize(parameters);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            // Continuous focus is set only when supported, since an unsupported mode would make
            // setParameters fail.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            AppLogger.print("surfaceChanged", "surfaceChanged");
            isException = true;
            e.printStackTrace();
        }
        // Also reports failures flagged earlier in surfaceCreated or setIsBackCamera; the listener
        // must be set before the surface appears.
        if (isException) {
            displayPicture.dispalyPicture(null, false,null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If opening fails the camera stays null, so the following surfaceChanged throws, is
            // caught and reports failure.
            camera = Camera.open(mCameraID);
        } catch (Exception e) {
            isException = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            isException = true;
        }
    }

    /**
     * Requires an open, previewing camera; the path is read later when onPictureTaken writes the
     * image.
     */
    public void takePicture(String filePath) {
        this.filePath = filePath;
        camera.takePicture(null, null, this);
    }
}

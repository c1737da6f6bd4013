package sina.com.cn.courseplugin.channnel.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import sina.com.cn.courseplugin.channnel.OrientationFixHelper;

/**
 * 处理 api 26 上全屏横竖屏切换时的崩溃问题
 */
public class FitActivity extends AppCompatActivity{
    /**
     * On O and above, while OrientationFixHelper reports a fix is needed, the fix is applied
     * before super.onCreate runs, so it is in place before the activity is set up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && OrientationFixHelper.needsFix(this)){
            OrientationFixHelper.applyFix(this);
            Log.i("PortraitVideo","api 26 全屏横竖屏切换 crash");
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && OrientationFixHelper.needsFix(this)){
            // While the fix is needed, orientation requests are dropped rather than passed to the
            // framework.
            Log.i("PortraitVideo","api 26 全屏横竖屏切换 crash");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);

    }
}

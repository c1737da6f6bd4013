/*
 * Draws a small level meter of five bars, each showing one recent decibel reading as a height. The
 * readings are kept as a five-slot window of levels that shifts by one for each new reading, fed
 * at either the footer or the header end, and updateWaveView then writes all five heights to the
 * bar views. Decibels map to six levels in bands 8 wide, and each level is 2 dp taller than the
 * one before, from 2 to 12 dp. Styled attributes are not read.
 */
package com.android.uilib.widget.media.audio.recorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.uilib.R;

/**
 * 录音机波形显示View
 */
public class AudioRecorderWaveView extends LinearLayout {

    /**
     * Six height steps, ordered from the lowest bar to the tallest.
     */
    public enum WaveLevel {
        LEVEL_1,
        LEVEL_2,
        LEVEL_3,
        LEVEL_4,
        LEVEL_5,
        LEVEL_6
    }

    /**
     * Bar views and their current levels share a number: waveLevel1 sets vWave1, and so on.
     */
    private View vWave1, vWave2, vWave3, vWave4, vWave5;
    private WaveLevel waveLevel1, waveLevel2, waveLevel3, waveLevel4, waveLevel5;

    public AudioRecorderWaveView(Context context) {
        super(context);
        initView();
    }

    /**
     * Rounds to the nearest pixel, e.g. 6 dp at density 2.75 gives (int)(16.5 + 0.5) = 17; with no
     * context it returns dp unchanged.
     */
    private int dp2px(int dp) {
        if (getContext() != null) {
            float scale = getContext().getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }
        return dp;
    }

    /**
     * Height grows by 2 dp per level, so LEVEL_3 gives 6 dp and LEVEL_6 gives 12 dp.
     */
    private int getWaveActualHeight(WaveLevel waveLevel) {
        int actualHeight;

        switch (waveLevel) {
            case LEVEL_1:
                actualHeight = dp2px(2);
                break;
            case LEVEL_2:
                actualHeight = dp2px(4);
                break;
            case LEVEL_3:
                actualHeight = dp2px(6);
                break;
            case LEVEL_4:
                actualHeight = dp2px(8);
                break;
            case LEVEL_5:
                actualHeight = dp2px(10);
                break;
            case LEVEL_6:
                actualHeight = dp2px(12);
                break;
            default:
                actualHeight = dp2px(2);
                break;
        }

        return actualHeight;
    }

    /**
     * Each band is 8 wide and its upper bound is inclusive; 8 or less, including negatives, is
     * LEVEL_1, 9 to 16 is LEVEL_2, and above 40 is LEVEL_6. For example, 20 gives LEVEL_3.
     */
    private WaveLevel getWaveLevelByDecibel(int decibel) {
        if (decibel <= 8) {
            return WaveLevel.LEVEL_1;
        } else if (decibel > 8 && decibel <= 16) {
            return WaveLevel.LEVEL_2;
        } else if (decibel > 16 && decibel <= 24) {
            return WaveLevel.LEVEL_3;
        } else if (decibel > 24 && decibel <= 32) {
            return WaveLevel.LEVEL_4;
        } else if (decibel > 32 && decibel <= 40) {
            return WaveLevel.LEVEL_5;
        } else {
            return WaveLevel.LEVEL_6;
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.lay_media_audio_recorder_waveview, this);

        // All levels must be set before updateWaveView runs, since it reads every one of them.
        waveLevel1 = waveLevel2 = waveLevel3 = waveLevel4 = waveLevel5 = WaveLevel.LEVEL_1;

        vWave1 = findViewById(R.id.vWave1);
        vWave2 = findViewById(R.id.vWave2);
        vWave3 = findViewById(R.id.vWave3);
        vWave4 = findViewById(R.id.vWave4);
        vWave5 = findViewById(R.id.vWave5);

        updateWaveView();
    }

    private void updateWaveView() {
        // LayoutParams here is LinearLayout's, so only bars whose params are of that type get
        // resized; any other bar keeps its inflated height.
        if (vWave1.getLayoutParams() != null && vWave1.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) vWave1.getLayoutParams();
            layoutParams.height = getWaveActualHeight(waveLevel1);
            vWave1.setLayoutParams(layoutParams);
        }
        if (vWave2.getLayoutParams() != null && vWave2.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) vWave2.getLayoutParams();
            layoutParams.height = getWaveActualHeight(waveLevel2);
            vWave2.setLayoutParams(layoutParams);
        }
        if (vWave3.getLayoutParams() != null && vWave3.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) vWave3.getLayoutParams();
            layoutParams.height = getWaveActualHeight(waveLevel3);
            vWave3.setLayoutParams(layoutParams);
        }
        if (vWave4.getLayoutParams() != null && vWave4.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) vWave4.getLayoutParams();
            layoutParams.height = getWaveActualHeight(waveLevel4);
            vWave4.setLayoutParams(layoutParams);
        }
        if (vWave5.getLayoutParams() != null && vWave5.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) vWave5.getLayoutParams();
            layoutParams.height = getWaveActualHeight(waveLevel5);
            vWave5.setLayoutParams(layoutParams);
        }
    }

    /**
     * 尾部添加新的波形值
     *
     * @param decibel 分贝值
     */
    public void addNewWaveValueToFooter(int decibel) {
        // Shifts the window toward bar 1, dropping bar 1's old level, so the newest reading always
        // appears at bar 5.
        waveLevel1 = waveLevel2;
        waveLevel2 = waveLevel3;
        waveLevel3 = waveLevel4;
        waveLevel4 = waveLevel5;
        waveLevel5 = getWaveLevelByDecibel(decibel);
        updateWaveView();
    }

    /**
     * 顶部添加新的波形值
     *
     * @param decibel 分贝值
     */
    public void addNewWaveValueToHeader(int decibel) {
        // Shifts the window toward bar 5, dropping bar 5's old level, so the newest reading
        // appears at bar 1.
        waveLevel5 = waveLevel4;
        waveLevel4 = waveLevel3;
        waveLevel3 = waveLevel2;
        waveLevel2 = waveLevel1;
        waveLevel1 = getWaveLevelByDecibel(decibel);
        updateWaveView();
    }

    /**
     * 重置波形，初始化状态
     */
    public void resetWaveView() {
        // Sets every bar back to the 2 dp minimum, the same state as just after inflation.
        waveLevel1 = waveLevel2 = waveLevel3 = waveLevel4 = waveLevel5 = WaveLevel.LEVEL_1;
        updateWaveView();
    }

    public AudioRecorderWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs go only to the superclass; this view defines no attributes of its own.
        initView();
    }

    @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
    public AudioRecorderWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public AudioRecorderWaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}

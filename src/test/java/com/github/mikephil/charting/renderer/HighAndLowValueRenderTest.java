package com.github.mikephil.charting.renderer;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighAndLowValueRenderTest {

    /** Keeps what drawText was given. */
    private static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<float[]> points = new ArrayList<>();
        Paint paint;

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            points.add(new float[]{x, y});
            this.paint = paint;
        }
    }

    @Test
    public void labelPointsToTheValueFromTheChartsMiddleAndLowSitsBelow() {
        ViewPortHandler viewPort = new ViewPortHandler();
        viewPort.setChartDimens(400f, 300f);
        HighAndLowValueRender render = new HighAndLowValueRender(viewPort);
        RecordingCanvas canvas = new RecordingCanvas();

        // Right half: the text ends at x and points right; left half: it starts at x and points left.
        render.drawHighValue(canvas, 3.14159f, 300f, 50f);
        render.drawHighValue(canvas, 2f, 100f, 50f);
        render.drawLowValue(canvas, 1.5f, 100f, 80f);

        assertEquals("3.14 →", canvas.texts.get(0));
        assertEquals(300f - canvas.paint.measureText("3.14 →"), canvas.points.get(0)[0], 0.01f);
        assertEquals(50f, canvas.points.get(0)[1], 0.01f);
        assertEquals(" ← 2.00", canvas.texts.get(1));
        assertEquals(100f, canvas.points.get(1)[0], 0.01f);
        // The low label's baseline is one text height below the point, so the text hangs under it.
        assertEquals(" ← 1.50", canvas.texts.get(2));
        assertEquals(80f + Utils.calcTextHeight(canvas.paint, "1.50"), canvas.points.get(2)[1], 0.01f);
    }
}

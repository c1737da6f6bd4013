/*
 * Computes points on a cubic Bezier curve for a property animation. The animator's start and end
 * values are the curve's end points, and the two points given at construction are its fixed
 * control points.
 */
package com.sina.licaishi_discover.sections.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // These are the cubic Bernstein weights. At fraction 0.5, each end point weighs 0.125 and
        // each control point weighs 0.375.
        float timeLeft = 1.0f - fraction;
        PointF point = new PointF();

        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + (3 * timeLeft * timeLeft * fraction) * (pointF1.x)
                + (3 * timeLeft * fraction * fraction) * (pointF2.x)
                + fraction * fraction * fraction * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + (3 * timeLeft * timeLeft * fraction) * (pointF1.y)
                + (3 * timeLeft * fraction * fraction) * (pointF2.y)
                + fraction * fraction * fraction * (endValue.y);

        return point;
    }
}

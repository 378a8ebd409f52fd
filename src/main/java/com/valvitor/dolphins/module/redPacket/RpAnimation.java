/*
 * Spins a view endlessly around its vertical axis. initialize records the view's centre and sets a
 * 2.5 s cycle that is linear and restarts forever. applyTransformation turns each frame's progress
 * into a 3D Y-axis rotation pivoted on that centre.
 */
package com.valvitor.dolphins.module.redPacket;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class RpAnimation extends Animation {

    Camera camera = new Camera();
    int centerX;
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.centerX = width / 2;
        this.centerY = height / 2;
        this.setDuration(2500);
        this.setRepeatMode(Animation.RESTART);
        this.setRepeatCount(Animation.INFINITE);
        this.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // Three full turns per cycle, so at interpolatedTime 0.5 the angle is 540 degrees.
        camera.rotateY(3 * 360 * interpolatedTime);
        camera.getMatrix(matrix);
        // Translating by minus the centre before the rotation and back after it moves the pivot
        // from the top-left corner to the middle.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();

    }
}

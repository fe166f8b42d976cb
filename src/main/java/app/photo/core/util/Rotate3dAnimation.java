/*
 * Rotates a view about the vertical axis between two angles while moving it along the depth axis,
 * which gives a 3D flip. The Camera is created in initialize, so applyTransformation relies on the
 * animation framework calling initialize first. Each frame then builds a fresh matrix from the
 * interpolated time.
 */
package app.photo.core.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {

    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final float depth;
    public final boolean reverse;

    public Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depth, boolean reverse) {

        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }


    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = this.fromDegrees;
        // Linear interpolation: going from 0 to 90 degrees, interpolatedTime 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();
        Log.i("interpolatedTime", "" + interpolatedTime);
        // save and restore stop each frame's camera changes from piling onto the next frame.
        camera.save();
        // With reverse, z grows from 0 to depth, pushing the view away. Otherwise it shrinks
        // toward 0; for example, depth 300 at time 0.25 gives z 225.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Makes the rotation pivot on the given center: the center is moved to the origin before
        // the rotation and back after it.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);


    }
}

package com.wk.game.mang.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {

    private Camera camera;
    private final float pivotX;
    private final float pivotY;
    private final boolean reversed;
    private boolean rotateY = true;
    private InterpolationListener listener;
    
    public FlipAnimation(final float pivotX, final float pivotY,
    		final boolean reversed,boolean rotateY) {
        super();
        this.rotateY=rotateY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.reversed = reversed;

        setDuration(800);
    }

    public void setListener(InterpolationListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(final int width, final int height,
            final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(final float interpolatedTime,
            final Transformation transformation) {
        if (listener != null) listener.onInterpolatedTime(interpolatedTime);

        final float fromDegrees = 0;
        final float toDegrees = reversed ? 180 : -180;
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final boolean lowerHalf = (interpolatedTime > 0.5f);
        final float direction = (lowerHalf ? degrees - 180 : degrees); // adjusted rotation direction, so that it is in the same direction for entire animation step

        final float distanceFromCenter = 0.5f - Math.abs(interpolatedTime - 0.5f);
        // change z depending on how much we are in the middle of the animation
        final float translateZ = 310 * distanceFromCenter;

        final Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.translate(0, 0, translateZ);
        if(rotateY)camera.rotateY(direction);
        else camera.rotateX(direction);
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-pivotX, -pivotY);     // move center of card back to origin (0,0)
        matrix.postTranslate(pivotX, pivotY);       // after rotation, translate back to its previous position        
    }
}

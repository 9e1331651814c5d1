package com.wk.game.mang.animation;

public interface InterpolationListener {

    /**
     * @param percentage ranges from 0 to 1, depending on where we are in the animation
     */
    void onInterpolatedTime(float percentage);

}

/*
 * Drives a flip animation by hand under Robolectric. It checks that the listener gets the
 * animation's progress and that the resulting matrix leaves the pivot point where it was.
 */
package com.wk.game.mang.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlipAnimationTest {
	@Test
	public void reportsTheTimeAndKeepsThePivotInPlace() {
		List<Float> times = new ArrayList<>();
		FlipAnimation flip = new FlipAnimation(50, 40, false, true);
		flip.setListener(times::add);
		flip.setInterpolator(new LinearInterpolator());
		flip.initialize(100, 80, 100, 80);
		flip.setStartTime(0);
		Transformation t = new Transformation();
		// With a linear interpolator and a start time of 0, asking for the frame at 200 ms makes
		// the listener report 0.25.
		flip.getTransformation(200, t);
		assertEquals(List.of(0.25f), times);

		float[] points = { 50, 40 };
		t.getMatrix().mapPoints(points);
		assertArrayEquals(new float[] { 50, 40 }, points, 0.01f);
	}
}

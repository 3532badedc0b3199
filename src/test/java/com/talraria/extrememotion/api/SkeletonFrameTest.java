/*
 * These tests feed rows built by row into setSkeletonData and inspect getSkeletons. The assertions
 * show that a row's position picks its JointType. The first row alone supplies the skeleton's
 * proximity and state. Untracked rows, and rows with -9999 as x or y, produce no joint.
 */
package com.talraria.extrememotion.api;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * Decoding of the skeleton rows that the engine hands to SkeletonFrame.setSkeletonData.
 */
public class SkeletonFrameTest {

	/**
	 * Each state becomes the float of its ordinal, 0f for NotTracked and 1f for Tracked, to match
	 * column 1.
	 */
	private static final float NOT_TRACKED = Joint.JointTrackingState.NotTracked.ordinal();
	private static final float TRACKED = Joint.JointTrackingState.Tracked.ordinal();

	/**
	 * A row as the engine writes it: rotation angle, tracking state, x, y, z, the two normalized
	 * image coordinates and the user state.
	 */
	private static Float[] row(float angle, float state, float x, float y, float userState) {
		// z and the normalized coordinates are derived from x and y so that each can be checked.
		// For example, row(0f, TRACKED, 3f, 4f, 0f) gives z 7 and coordinates 0.3 and 0.4. In
		// float, 3f / 10 rounds to the same value as the literal 0.3f, so a zero delta holds.
		return new Float[] { angle, state, x, y, x + y, x / 10, y / 10, userState };
	}

	@Test
	public void decodesTrackedJointsUserStateAndProximity() {
		SkeletonFrame frame = new SkeletonFrame();
		// Both rows yield a single skeleton with id 0. Proximity 12.5 and TRACKED come from the
		// first row; the second row's angle and user state, both 0, leave no trace.
		frame.setSkeletonData(new Float[][] {
				row(12.5f, TRACKED, 1f, 2f, Skeleton.StateType.TRACKED.ordinal()),
				row(0f, TRACKED, 3f, 4f, 0f) });

		List<Skeleton> skeletons = frame.getSkeletons();
		assertEquals(1, skeletons.size());
		Skeleton skeleton = skeletons.get(0);
		assertEquals(0, skeleton.getId());
		assertEquals(Skeleton.StateType.TRACKED, skeleton.getState());
		assertEquals(12.5f, skeleton.getProximity(), 0f);
		assertEquals(2, skeleton.getJoints().size());
		// Row 1 decodes as ShoulderCenter, and it sits at list position 1 because no row was
		// dropped.
		Joint shoulder = skeleton.getJoints().get(1);
		assertEquals(Joint.JointType.ShoulderCenter, shoulder.getJointType());
		assertEquals(Joint.JointTrackingState.Tracked, shoulder.getState());
		SkeletonPoint point = shoulder.getSkeletonPoint();
		assertEquals(3f, point.getX(), 0f);
		assertEquals(4f, point.getY(), 0f);
		assertEquals(7f, point.getZ(), 0f);
		assertEquals(0.3f, point.getImgCoordNormHorizontal(), 0f);
		assertEquals(0.4f, point.getImgCoordNormVertical(), 0f);
	}

	@Test
	public void dropsUntrackedRowsAndRowsWithoutPosition() {
		SkeletonFrame frame = new SkeletonFrame();
		// The state is read from row 0's user state column even though row 0's own joint is
		// untracked and dropped.
		frame.setSkeletonData(new Float[][] {
				row(0f, NOT_TRACKED, 1f, 2f, Skeleton.StateType.CALIBRATING.ordinal()),
				row(0f, TRACKED, -9999f, 2f, 0f),
				row(0f, TRACKED, 1f, -9999f, 0f),
				row(0f, TRACKED, 1f, 2f, 0f) });

		Skeleton skeleton = frame.getSkeletons().get(0);
		assertEquals(Skeleton.StateType.CALIBRATING, skeleton.getState());
		assertEquals(1, skeleton.getJoints().size());
		// Rows 1 and 2 carry -9999 and are dropped, so row 3, ShoulderRight, becomes joint 0;
		// dropped rows leave no gaps in the list.
		assertEquals(Joint.JointType.ShoulderRight, skeleton.getJoints().get(0).getJointType());
	}
}

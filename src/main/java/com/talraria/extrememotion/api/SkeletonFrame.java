package com.talraria.extrememotion.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * A skeleton frame.
 */

public class SkeletonFrame extends BaseFrame {

	private List<Skeleton> skeletonList;

	/**
	 * Creates an invalid skeleton frame.
	 */
	public SkeletonFrame() {
		super(StreamType.SKELETON);
		skeletonList = null;
	}

	/**
	 * Creates a skeleton frame with the specified parameters.
	 * 
	 * @param streamType
	 *            The stream type of the frame.
	 * @param frameNumber
	 *            The frame number.
	 * @param timestamp
	 *            The timestamp of the frame.
	 * @param skeletonList
	 *            A list of skeletons in the frame.
	 */
	public SkeletonFrame(StreamType streamType, int frameNumber,
			Date timestamp, List<Skeleton> skeletonList) {
		super(streamType, frameNumber, timestamp);
		this.skeletonList = skeletonList;
	}

	/**
	 * Gets the skeleton data of the frame.
	 * 
	 * @return A list of skeletons in the frame, or an empty list if none was
	 *         set.
	 */
	public List<Skeleton> getSkeletons() {
		if (skeletonList == null) {
			return Collections.emptyList();
		}
		return skeletonList;
	}

	/**
	 * Replaces the skeleton list with a single skeleton of id 0. A null array returns early and
	 * leaves any earlier list in place.
	 */
	public void setSkeletonData(Float[][] skeletonData) {
		int numOfjoints = Joint.JointType.NumOfJoints.index;
		List<Joint> skeleton = new ArrayList<Joint>(numOfjoints);
		if (skeletonData == null) {
			return;
		}

		int counter = 0;
		// one row per joint type; only tracked joints with valid x/y are kept
		for (int i = 0; i < skeletonData.length; i++) {
			// Per row, column 1 holds the tracking state ordinal and columns 2 to 6 the point
			// values. Row 0 also holds the rotation angle at 0 and the user state at 7.
			float x = skeletonData[i][2];
			float y = skeletonData[i][3];
			float z = skeletonData[i][4];
			float imgCoordNormHorizontal = skeletonData[i][5];
			float imgCoordNormVertical = skeletonData[i][6];
			// The row index is the joint ordinal, so there can be no more rows than joint types.
			Joint.JointType jointType = Joint.JointType.values()[i];
			int jointTrackingStateInt = skeletonData[i][1].intValue();
			Joint.JointTrackingState state = Joint.JointTrackingState
					.values()[jointTrackingStateInt];
			if (state.equals(Joint.JointTrackingState.Tracked)
					&& x != -9999.0f && y != -9999.0f) {
				SkeletonPoint skeletonPoint = new SkeletonPoint(x, y, z,
						imgCoordNormHorizontal, imgCoordNormVertical);
				Joint joint = new Joint(state, jointType, skeletonPoint);
				skeleton.add(counter, joint);
				counter++;
			}

		}

		// Read after the loop, so an empty array throws here.
		int userStateInt = skeletonData[0][7].intValue();
		Skeleton.StateType userState = Skeleton.StateType.values()[userStateInt];
		this.skeletonList = new LinkedList<Skeleton>();
		float frameRotationAngle = skeletonData[0][0];
		this.skeletonList.add(new Skeleton(0, skeleton, userState,
				frameRotationAngle));
	}
}

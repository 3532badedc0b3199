/*
 * Joint is a plain value holder: the constructor stores its three values as given, with no null
 * check, and only getters follow, so a Joint does not change after it is built. JointType ties
 * each joint to its row in the skeleton data, and JointTrackingState's ordinal is the number
 * stored in column 1 of that row.
 */
package com.talraria.extrememotion.api;

/**
 * A joint of a skeleton, with its type, tracking state and location.
 */
public class Joint {

	/**
	 * Body joint types. The index of each is the row of the joint in the skeleton data, and
	 * NumOfJoints holds the number of joints.
	 */
	public enum JointType {
		/**
		 * Each index equals the constant's ordinal, 0 through 15; SkeletonFrameTest relies on row
		 * 1 decoding as ShoulderCenter and row 3 as ShoulderRight.
		 */
		Head(0),
		ShoulderCenter(1),
		ShoulderLeft(2),
		ShoulderRight(3),
		ElbowLeft(4),
		ElbowRight(5),
		HandLeft(6),
		HandRight(7),
		Spine(8),
		HipCenter(9),
		HipLeft(10),
		HipRight(11),
		KneeLeft(12),
		KneeRight(13),
		FootLeft(14),
		FootRight(15),
		/**
		 * NumOfJoints is a count, not a joint: 16 is one past FootRight, so the real joints have
		 * indices 0 to 15.
		 */
		NumOfJoints(16);

		/**
		 * The row of the joint in the skeleton data.
		 */
		public final int index;

		JointType(int index) {
			this.index = index;
		}
	}

	/**
	 * Tracking state of a joint. Column 1 of a skeleton data row holds its ordinal.
	 */
	public enum JointTrackingState {
		/**
		 * Order matters, because the row stores the ordinal: 0 is NotTracked and 1 is Tracked.
		 */
		NotTracked,
		Tracked
	}

	/**
	 * Tracking state of the joint.
	 */
	private JointTrackingState state;

	/**
	 * Type of the joint.
	 */
	private JointType jointType;

	/**
	 * Location of the joint.
	 */
	private SkeletonPoint skeletonPoint;

	/**
	 * Initializes a joint with the specified values.
	 * 
	 * @param state
	 *            The tracking state of the joint.
	 * @param jointType
	 *            The type of the joint.
	 * @param skeletonPoint
	 *            The location of the joint.
	 */
	public Joint(JointTrackingState state, JointType jointType,
			SkeletonPoint skeletonPoint) {
		this.state = state;
		this.jointType = jointType;
		this.skeletonPoint = skeletonPoint;
	}

	public JointTrackingState getState() {
		return state;
	}

	public JointType getJointType() {
		return jointType;
	}

	public SkeletonPoint getSkeletonPoint() {
		return skeletonPoint;
	}

}

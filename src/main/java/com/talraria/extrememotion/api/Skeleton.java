package com.talraria.extrememotion.api;

import java.util.List;

/**
 * Holds data representing skeleton and its state and proximity
 */
public class Skeleton {

	public enum StateType {
		INITIALIZING,
		NOT_TRACKED,
		CALIBRATING,
		TRACKED
	}
	
	/**
	 * Skeleton id for the user tracked by SDK
	 */
	private int id;

	/**
	 * List of tracked points per skeleton id
	 */
	private List<Joint> joints;

	/**
	 * Tracking state type of skeleton id
	 */
	private StateType state;

	/**
	 * Skeleton's proximity
	 */
	private float proximity;

	/**
	 * The joints list is kept as passed in, so later changes by the caller show through getJoints.
	 */
	public Skeleton(int id, List<Joint> joints, StateType state, float proximity) {
		this.id = id;
		this.joints = joints;
		this.state = state;
		this.proximity = proximity;
	}

	public int getId() {
		return id;
	}

	public List<Joint> getJoints() {
		return joints;
	}

	public StateType getState() {
		return state;
	}

	public float getProximity() {
		return proximity;
	}

}

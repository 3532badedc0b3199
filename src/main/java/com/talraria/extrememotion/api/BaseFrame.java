package com.talraria.extrememotion.api;

import java.util.Date;

/**
 * Holds data of frame being acquired from Extreme Motion device
 */
public abstract class BaseFrame {
	/**
	 * Stream type. Single stream type per frame
	 */
	private StreamType streamType;
	/**
	 * Frame ID
	 */
	private int frameId;
	/**
	 * Timestamp that frame is retrieved
	 */
	private Date timestamp;

	/**
	 * Create new BaseFrame with no data (will be filled in native)
	 * 
	 * @param streamType
	 *            Type of frame. Declares specific sub class
	 */
	protected BaseFrame(StreamType streamType) {
		// frameId stays 0 and timestamp stays null until setData is called.
		this.streamType = streamType;
	}

	/**
	 * Create new BaseFrame with data (will be filled in Java)
	 *
	 * @param streamType
	 *            Type of frame. Declares specific sub class
	 * @param frameId
	 *            Frame ID number
	 * @param timestamp
	 *            Timestamp frame is acquired
	 */
	protected BaseFrame(StreamType streamType, int frameId, Date timestamp) {
		this.streamType = streamType;
		this.frameId = frameId;
		this.timestamp = timestamp;
	}

	/**
	 * The type of frame
	 * 
	 * @return Current stream type
	 */
	public StreamType getStreamType() {
		return streamType;
	}

	/**
	 * Get frame ID number
	 * 
	 * @return Frame ID
	 */
	public long getFrameId() {
		// The stored int ID is widened to long here.
		return frameId;
	}

	/**
	 * Get timestamp of frame read
	 * 
	 * @return Timestamp frame was read
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	/*
	unused parameter statusCode
	 */
	@SuppressWarnings("unused")
	public void setData(int frameId, int statusCode) {
		this.frameId = frameId;
		// The timestamp records when setData runs on the Java side, not when the camera captured
		// the frame.
		this.timestamp = new Date();
	}
}

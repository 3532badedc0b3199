package com.talraria.extrememotion.api;

/**
 * Defines the type of stream that produced the frame data.
 */
public enum StreamType {
	/**
	 * Each frame subclass passes its own constant from its default constructor.
	 */
	RAW_IMAGE, SKELETON, WARNINGS
}

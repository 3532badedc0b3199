package com.talraria.extrememotion.api;

/**
 * Method is not supported and/or cannot be used in this flow
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionNotSupportedException extends RuntimeException {
	/**
	 * Unchecked; waitForAllFrames throws it for EM_STATUS_NOT_SUPPORTED.
	 */
	public ExtremeMotionNotSupportedException(String description) {
		super(description);
	}
}

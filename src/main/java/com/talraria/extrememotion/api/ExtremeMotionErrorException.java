package com.talraria.extrememotion.api;

/**
 * Internal exception in case any other internal error occurred
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionErrorException extends Exception {

	/**
	 * Checked; the generator also throws it for any status code a method does not map.
	 */
	public ExtremeMotionErrorException(String description) {
		super(description);
	}
}

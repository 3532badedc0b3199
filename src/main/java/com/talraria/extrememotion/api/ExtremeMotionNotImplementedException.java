package com.talraria.extrememotion.api;

/**
 * Method is not implemented in this version
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionNotImplementedException extends Exception {

	/**
	 * Checked, so any method that throws it must declare it.
	 */
	public ExtremeMotionNotImplementedException(String description) {
		super(description);
	}
}

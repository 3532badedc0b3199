package com.talraria.extrememotion.api;

/**
 * Exception raised when using API without initialize method (or when calling shutdown twice)
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionNotInitializedException extends RuntimeException {
	/**
	 * Unchecked; thrown whenever the generator has no native handle, including after shutdown.
	 */
	public ExtremeMotionNotInitializedException(String description) {
		super(description);
	}
}

package com.talraria.extrememotion.api;

/**
 * Timeout exception occured while calling method.
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionTimeoutException extends Exception {
	/**
	 * Checked; the wait methods throw it when the native wait reports EM_STATUS_TIMEOUT.
	 */
	public ExtremeMotionTimeoutException(String description) {
		super(description);
	}
}

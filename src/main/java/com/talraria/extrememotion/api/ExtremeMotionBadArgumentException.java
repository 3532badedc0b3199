package com.talraria.extrememotion.api;

/**
 * The method was called with incorrect arguments
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionBadArgumentException extends RuntimeException {
	/**
	 * Unchecked, so callers need not declare it; the generator throws it for
	 * EM_STATUS_BAD_ARGUMENT.
	 */
	public ExtremeMotionBadArgumentException(String description) {
		super(description);
	}
}

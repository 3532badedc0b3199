package com.talraria.extrememotion.api;

/**
 * Exception raised when using API in wrong order, for example initialize second time
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionOutOfFlowException extends RuntimeException {
	/**
	 * Unchecked; thrown for a second initialize and for EM_STATUS_OUT_OF_FLOW.
	 */
	public ExtremeMotionOutOfFlowException(String description) {
		super(description);
	}
}

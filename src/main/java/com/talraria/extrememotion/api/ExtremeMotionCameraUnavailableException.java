/*
 * Checked exception for an unavailable camera, so callers must catch or declare it.
 */
package com.talraria.extrememotion.api;

/**
 * Camera is unavailable
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionCameraUnavailableException extends Exception {
	public ExtremeMotionCameraUnavailableException(String description) {
		super(description);
	}
}

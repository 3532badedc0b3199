package com.talraria.extrememotion.api;

/**
 * EM license is corrupted or missing
 * 
 */
@SuppressWarnings("serial")
public class ExtremeMotionInvalidLicenseException extends Exception {
	/**
	 * Checked; thrown when the license copy fails or the native side reports
	 * EM_STATUS_INVALID_LICENSE.
	 */
	public ExtremeMotionInvalidLicenseException(String description) {
		super(description);
	}
}

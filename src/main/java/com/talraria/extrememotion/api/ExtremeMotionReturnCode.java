package com.talraria.extrememotion.api;

/**
 * Return code for Java API wrapping EM
 * 
 */
public enum ExtremeMotionReturnCode{
	/*EM_STATUS_OK: The function succeeded.*/
	EM_STATUS_OK, 
	/*EM_STATUS_ERROR: An undefined error has occurred.*/
	EM_STATUS_ERROR,
	/*EM_STATUS_CAMERA_UNAVAILABLE: The Hardware/Camera is not connected.*/
	EM_STATUS_CAMERA_UNAVAILABLE,
	/*EM_STATUS_NOT_IMPLEMENTED: Method not implemented in this version.*/
	EM_STATUS_NOT_IMPLEMENTED,
	/*EM_STATUS_NOT_SUPPORTED: Method is not supported and/or cannot be used in this flow.*/
	EM_STATUS_NOT_SUPPORTED,
	/*EM_STATUS_BAD_ARGUMENT: The method was called with incorrect arguments. */
	EM_STATUS_BAD_ARGUMENT,
	/*EM_STATUS_OUT_OF_FLOW: The method was called not in the correct flow. For example - start runtime before initialization. */
	EM_STATUS_OUT_OF_FLOW,
	/*EM_STATUS_TIMEOUT: Timeout occured while calling method. */	
	EM_STATUS_TIMEOUT,
	/*EM_STATUS_INVALID_LICENSE: EM license is invalid or missing */
	EM_STATUS_INVALID_LICENSE
}

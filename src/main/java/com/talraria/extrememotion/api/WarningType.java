/*
 * Lists the warning kinds a warnings frame reports: six skeleton edge-clipping cases and three
 * raw-image conditions.
 */
package com.talraria.extrememotion.api;

/**
 * Warning types reported in a warnings frame.
 */
public enum WarningType {

	/**
	 * WarningsFrame.setWarnings maps each decoded flag mask to one of these constants by name.
	 */
	SKELETON_FRAME_EDGE_CLIPPED_RIGHT, SKELETON_FRAME_EDGE_CLIPPED_LEFT, SKELETON_FRAME_EDGE_CLIPPED_TOP, SKELETON_FRAME_EDGE_CLIPPED_BOTTOM, SKELETON_FRAME_EDGE_CLIPPED_NEAR, SKELETON_FRAME_EDGE_CLIPPED_FAR, RAW_IMAGE_LIGHT_LOW, RAW_IMAGE_STRONG_BACKLIGHTING, RAW_IMAGE_TOO_MANY_PEOPLE
}

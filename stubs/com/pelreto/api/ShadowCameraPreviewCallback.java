/*
 * Hands each preview frame to the engine shadow as a clone; the context argument is ignored.
 */
package com.pelreto.api;

import com.talraria.extrememotion.api.ShadowExtremeMotionGeneratorNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A plain stand-in for the native side of CameraPreviewCallback, a Robolectric shadow: it hands a
 * copy of each camera frame to ShadowExtremeMotionGeneratorNative, the native engine's stand-in.
 */
@Implements(CameraPreviewCallback.class)
public class ShadowCameraPreviewCallback {

	@Implementation
	protected void callMe(byte[] data, long context) {
		ShadowExtremeMotionGeneratorNative.onCameraFrame(data.clone());
	}
}

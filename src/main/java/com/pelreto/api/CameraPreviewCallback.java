/*
 * Passes each camera preview frame and the stored context handle to native code.
 */
package com.pelreto.api;

import android.hardware.Camera;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
	private long mContext = 0;
	private CameraImpl m_camImpl = null;

	public CameraPreviewCallback(long context) {
		mContext = context;
	}
	public CameraPreviewCallback(CameraImpl i) {
		m_camImpl = i;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		callMe(data, mContext);
		// Hands the same buffer back so the camera can fill it again.
		camera.addCallbackBuffer(data);
	}
	
	private native void callMe(byte[] data, long context);
}

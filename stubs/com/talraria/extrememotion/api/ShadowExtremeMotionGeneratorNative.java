/*
 * All state is static and guarded by lock, so the preview callback and waiting callers share it
 * across instances, and only reset clears it. A wait hands out a frame only once lastFrameId has
 * moved past handedOutFrameId, so each camera frame goes to at most one wait, while
 * getCurrentFrames may read the same frame again. The first startStreams opens the camera and
 * gives it one callback buffer. The camera is released only once every started stream bit has been
 * cleared.
 */
package com.talraria.extrememotion.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.view.View;

import com.pelreto.api.CameraPreviewCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;

/**
 * A plain stand-in for the native Extreme Motion engine and its 13 libraries, which can't be had
 * here: a Robolectric shadow of ExtremeMotionGeneratorNative. It opens the camera, takes the camera
 * frames that ShadowCameraPreviewCallback hands on and fills the frames from them. It tracks nobody:
 * the skeleton rows and warning flags it reports are the ones last given to setTracking. It can't
 * check a license, so its initialize always answers EM_STATUS_INVALID_LICENSE.
 */
@Implements(ExtremeMotionGeneratorNative.class)
public class ShadowExtremeMotionGeneratorNative {
	private static final int RAW_IMAGE = 0x01;
	private static final int SKELETON = 0x02;
	private static final int WARNINGS = 0x04;
	private static final int ALL_STREAMS = RAW_IMAGE | SKELETON | WARNINGS;
	private static final int CAMERA_BUFFER_SIZE = 921600;

	private static final Object lock = new Object();
	private static String appSandboxFullPath;
	private static int startedStreams;
	private static Camera camera;
	private static byte[] lastCameraBytes;
	private static int lastFrameId;
	private static int handedOutFrameId;
	private static Float[][] skeletonRows;
	private static int[] warningFlags = new int[0];

	/**
	 * Sets the skeleton rows and warning flags reported with each later frame.
	 */
	public static void setTracking(Float[][] rows, int[] flags) {
		synchronized (lock) {
			skeletonRows = rows;
			warningFlags = flags;
		}
	}

	/**
	 * @return the camera that startStreams opened, or null when none is open
	 */
	public static Camera getCamera() {
		return camera;
	}

	/**
	 * Takes a camera frame handed on by the preview callback.
	 */
	public static void onCameraFrame(byte[] bytes) {
		synchronized (lock) {
			lastCameraBytes = bytes;
			lastFrameId++;
			lock.notifyAll();
		}
	}

	@Resetter
	public static void reset() {
		synchronized (lock) {
			appSandboxFullPath = null;
			startedStreams = 0;
			camera = null;
			lastCameraBytes = null;
			lastFrameId = 0;
			handedOutFrameId = 0;
			skeletonRows = null;
			warningFlags = new int[0];
		}
	}

	@Implementation
	protected boolean setAppSandboxFullPath(String path) {
		appSandboxFullPath = path;
		return true;
	}

	@Implementation
	protected int initialize(int streamsToInit, Context context, AssetManager assetManager, View[] camPreviewView) {
		return ExtremeMotionReturnCode.EM_STATUS_INVALID_LICENSE.ordinal();
	}

	@Implementation
	protected int startStreams(int streamsToStart) {
		synchronized (lock) {
			startedStreams |= streamsToStart;
			if (camera == null) {
				camera = Camera.open();
				camera.setPreviewCallbackWithBuffer(new CameraPreviewCallback(0));
				camera.addCallbackBuffer(new byte[CAMERA_BUFFER_SIZE]);
				camera.startPreview();
			}
		}
		return ExtremeMotionReturnCode.EM_STATUS_OK.ordinal();
	}

	@Implementation
	protected int stopStreams(int streamsToStop) {
		synchronized (lock) {
			startedStreams &= ~streamsToStop;
			if (startedStreams == 0 && camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
		return ExtremeMotionReturnCode.EM_STATUS_OK.ordinal();
	}

	@Implementation
	protected void shutdown() {
		stopStreams(ALL_STREAMS);
	}

	@Implementation
	protected int waitForAnyFrame(int streamsToWait, int timeoutMS, int[] streamSetLong,
			RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame) {
		int result = waitForFrame(streamsToWait, timeoutMS, rawimageFrame, skeletonFrame, warningsFrame);
		if (result == ExtremeMotionReturnCode.EM_STATUS_OK.ordinal())
			streamSetLong[0] = streamsToWait;
		return result;
	}

	@Implementation
	protected int waitForAllFrames(int streamsToWait, int timeoutMS,
			RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame) {
		if (streamsToWait != (RAW_IMAGE | SKELETON) && streamsToWait != WARNINGS
				&& streamsToWait != RAW_IMAGE && streamsToWait != SKELETON)
			return ExtremeMotionReturnCode.EM_STATUS_NOT_SUPPORTED.ordinal();
		return waitForFrame(streamsToWait, timeoutMS, rawimageFrame, skeletonFrame, warningsFrame);
	}

	@Implementation
	protected int getCurrentFrames(int streamsToGet,
			RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame) {
		synchronized (lock) {
			if ((streamsToGet & ~startedStreams) != 0)
				return ExtremeMotionReturnCode.EM_STATUS_OUT_OF_FLOW.ordinal();
			if (lastCameraBytes != null)
				fillFrames(streamsToGet, rawimageFrame, skeletonFrame, warningsFrame);
			return ExtremeMotionReturnCode.EM_STATUS_OK.ordinal();
		}
	}

	/**
	 * Waits up to timeoutMS for a camera frame not yet handed out, and fills the frames from it.
	 */
	private static int waitForFrame(int streams, int timeoutMS,
			RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame) {
		synchronized (lock) {
			if ((streams & ~startedStreams) != 0)
				return ExtremeMotionReturnCode.EM_STATUS_OUT_OF_FLOW.ordinal();
			if (lastFrameId == handedOutFrameId) {
				try {
					lock.wait(timeoutMS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			if (lastFrameId == handedOutFrameId)
				return ExtremeMotionReturnCode.EM_STATUS_TIMEOUT.ordinal();
			handedOutFrameId = lastFrameId;
			fillFrames(streams, rawimageFrame, skeletonFrame, warningsFrame);
			return ExtremeMotionReturnCode.EM_STATUS_OK.ordinal();
		}
	}

	private static void fillFrames(int streams,
			RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame) {
		if ((streams & RAW_IMAGE) != 0) {
			rawimageFrame.setData(lastFrameId, 0);
			rawimageFrame.setImageBytes(ByteBuffer.wrap(lastCameraBytes));
		}
		if ((streams & SKELETON) != 0) {
			skeletonFrame.setData(lastFrameId, 0);
			skeletonFrame.setSkeletonData(skeletonRows);
		}
		if ((streams & WARNINGS) != 0) {
			warningsFrame.setData(lastFrameId, 0);
			warningsFrame.setWarnings(warningFlags.length, warningFlags);
		}
	}
}

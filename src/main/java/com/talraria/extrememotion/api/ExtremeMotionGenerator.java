package com.talraria.extrememotion.api;

import android.content.Context;
import android.view.View;

import com.talraria.extrememotion.api.internal.FileSystemUtils;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton wrapper around the native generator. A non-null mNativeGenerator marks the initialized
 * state, and every method except initialize requires it.
 */
public class ExtremeMotionGenerator {
	private static ExtremeMotionGenerator instance = new ExtremeMotionGenerator();
	public static ExtremeMotionGenerator getInstance(){
		return instance;
	}
	private ExtremeMotionGenerator(){
	}
	

	/**
	 * Static, so the libraries load once per process and are not reloaded when initialize runs
	 * again after shutdown.
	 */
	private static boolean librariesHaveBeenLoaded = false;

	
	private ExtremeMotionGeneratorNative mNativeGenerator = null;
	

	/**
	 * Each stream has its own bit so that streams can be OR-ed into one mask, e.g. RAW_IMAGE with
	 * SKELETON gives 0x03. The values must match the mask the native side parses.
	 */
	private static final int C_RAW_IMAGE = 0x01;
	private static final int C_SKELETON = 0x02;
	private static final int C_WARNINGS = 0x04;

	private static final String LICENSE_FILENAME = "ExtremeMotion.lic";

	/**
	 * Initialize Extreme Motion SDK.
	 * 
	 * @param streamsToInit
	 * @param context
	 */
	public void initialize(EnumSet<StreamType> streamsToInit, Context context, View[] previewsHolder)
			throws ExtremeMotionInvalidLicenseException, ExtremeMotionErrorException {

		// Initialize should be called only once in API
		if (mNativeGenerator != null) {
			throw new ExtremeMotionOutOfFlowException("Extreme Motion Generator Already initialized!");
		}

		// Copy license from assets folder to appDir
		String fullLicensePath = FileSystemUtils.CopyFileFromAssetsFolderToAppDir(
					context,
					LICENSE_FILENAME);

		// A null path means the license could not be copied; this is checked before any native
		// library is loaded.
		if (fullLicensePath == null)
			throw new ExtremeMotionInvalidLicenseException("Extreme Motion license is corrupted or missing");

		// The libraries must be loaded before any native method on mNativeGenerator is called.
		LoadLibraries();

		mNativeGenerator = new ExtremeMotionGeneratorNative();
		mNativeGenerator.setAppSandboxFullPath(fullLicensePath);

		int streamsToInitsLong = ConvertStreamTypeSetToLong(streamsToInit);

		int result = mNativeGenerator.initialize(streamsToInitsLong, context, context.getAssets(),previewsHolder);

		// The native result is an ordinal of ExtremeMotionReturnCode, so the enum order must match
		// the native codes. A value outside 0..8 throws ArrayIndexOutOfBoundsException.
		ExtremeMotionReturnCode rc = ExtremeMotionReturnCode.values()[result];

		// A refused initialize leaves the generator uninitialized.
		if (rc != ExtremeMotionReturnCode.EM_STATUS_OK)
			mNativeGenerator = null;

		switch (rc) {
			case EM_STATUS_OK:
				return;
			case EM_STATUS_ERROR:
				throw new ExtremeMotionErrorException("Error executing method");
			case EM_STATUS_BAD_ARGUMENT:
				throw new ExtremeMotionBadArgumentException("The method was called with incorrect arguments");
			case EM_STATUS_OUT_OF_FLOW:
				throw new ExtremeMotionOutOfFlowException("Extreme Motion Generator has already been initialized");
			case EM_STATUS_INVALID_LICENSE:
				throw new ExtremeMotionInvalidLicenseException("Extreme Motion license is invalid or missing");
			// CAMERA_UNAVAILABLE, NOT_IMPLEMENTED, NOT_SUPPORTED and TIMEOUT all end up here as a
			// generic error.
			default:
				throw new ExtremeMotionErrorException("Error executing method");
		}

	}

	/**
	 * Shut down all created streams. Reset internal data structures. Release
	 * all internal resources and temp data used.
	 * 
	 */
	public void shutdown() {

		if (mNativeGenerator == null)
			throw new ExtremeMotionNotInitializedException("initialize not called!");

		mNativeGenerator.shutdown();
		// Clearing the handle makes later calls throw ExtremeMotionNotInitializedException and
		// lets initialize run again.
		mNativeGenerator = null;

	}

	/**
	 * Enable acquisition and processing of specified Extreme Motion streams after
	 * initialization
	 * 
	 * @param streamsToStart
	 *            list of streams to start
	 * @throws ExtremeMotionErrorException 
	 */
	public void startStreams(EnumSet<StreamType> streamsToStart) throws ExtremeMotionErrorException {

		if (mNativeGenerator == null)
			throw new ExtremeMotionNotInitializedException("initialize not called!");

		int streamsToStartLong = ConvertStreamTypeSetToLong(streamsToStart);

		int result = mNativeGenerator.startStreams(streamsToStartLong);

		ExtremeMotionReturnCode rc = ExtremeMotionReturnCode.values()[result];
		switch (rc) {
		case EM_STATUS_OK:
			return;
		case EM_STATUS_ERROR:
			throw new ExtremeMotionErrorException("Error executing method. Please verify camera is connected");
		case EM_STATUS_BAD_ARGUMENT:
			throw new ExtremeMotionBadArgumentException("The method was called with incorrect arguments");
		case EM_STATUS_OUT_OF_FLOW:
			throw new ExtremeMotionOutOfFlowException("Error executing method. Please verify initialize method was successfully executed");
		default:
			throw new ExtremeMotionErrorException("Error executing method");
		}
	}

	/**
	 * Stop acquisition and processing of specified Extreme Motion streams
	 * 
	 * @param streamsToStop
	 *            list of streams to stop
	 * @throws ExtremeMotionErrorException 
	 */
	public void stopStreams(EnumSet<StreamType> streamsToStop) throws ExtremeMotionErrorException {
		if (mNativeGenerator == null)
			throw new ExtremeMotionNotInitializedException("initialize not called!");

		int streamsToStopLong = ConvertStreamTypeSetToLong(streamsToStop);

		int result = mNativeGenerator.stopStreams(streamsToStopLong);

		ExtremeMotionReturnCode rc = ExtremeMotionReturnCode.values()[result];
		switch (rc) {
			case EM_STATUS_OK:
				return;
			case EM_STATUS_ERROR:
				throw new ExtremeMotionErrorException("Error executing method");
			case EM_STATUS_BAD_ARGUMENT:
				throw new ExtremeMotionBadArgumentException("The method was called with incorrect arguments");
			case EM_STATUS_OUT_OF_FLOW:
				throw new ExtremeMotionOutOfFlowException("Error executing method. Please verify initialize method was successfully executed");
			default:
				throw new ExtremeMotionErrorException("Error executing method");
		}
	}

	/**
	 * Wait for any of the given frames to be available and saves it to BaseFrame
	 * 
	 * @param streamsToWait Streams to wait
	 * @param timeoutMS
	 *            Maximal time the function waits for the data in Milliseconds
	 * @return BaseFrame, containing data set by StreamType
	 * @throws ExtremeMotionErrorException 
	 * @throws ExtremeMotionTimeoutException 
	 */
	public BaseFrame waitForAnyFrame(EnumSet<StreamType> streamsToWait, int timeoutMS) throws ExtremeMotionErrorException, ExtremeMotionTimeoutException {

		if (mNativeGenerator == null)
			throw new ExtremeMotionNotInitializedException("initialize not called!");

		// Rejected before any frame is allocated or the native side is called.
		if (timeoutMS <= 0)
			throw new IllegalArgumentException("timeoutMS must be positive, was " + timeoutMS);

		// New frame objects are created on every call and the native call fills them in.
		SkeletonFrame skelFrame = new SkeletonFrame();
		RawImageFrame rawFrame = new RawImageFrame();
		WarningsFrame warnFrame = new WarningsFrame();

		int streamsToWaitLong = ConvertStreamTypeSetToLong(streamsToWait);
		// One-element out parameter: the native side writes the mask of the streams it actually
		// delivered.
		int[] streamSetLong = new int[1];

		int result = mNativeGenerator.waitForAnyFrame(
						streamsToWaitLong,
						timeoutMS,
						streamSetLong, 	
						rawFrame,
						skelFrame,
						warnFrame);

		ExtremeMotionReturnCode rc = ExtremeMotionReturnCode.values()[result];

		switch (rc) {
			case EM_STATUS_OK:
				break;
			case EM_STATUS_ERROR:
				throw new ExtremeMotionErrorException("Error executing method");
			case EM_STATUS_BAD_ARGUMENT:
				throw new ExtremeMotionBadArgumentException("The method was called with incorrect arguments");
			case EM_STATUS_OUT_OF_FLOW:
				throw new ExtremeMotionOutOfFlowException("The method was called not in the correct flow. Verify initialize was successfully called before this method");
			case EM_STATUS_TIMEOUT:
				throw new ExtremeMotionTimeoutException("Timeout occured while calling method");
			default:
				throw new ExtremeMotionErrorException("Error executing method");
		}

		// Combine recieved frames, and only returns the first (in the order).
		List<BaseFrame> oneFrameList = CombineReturnedFrames(streamSetLong[0], rawFrame, skelFrame, warnFrame);
		
		// Raw image wins over skeleton, and skeleton over warnings, when several are delivered. If
		// the native side reports no stream bits, the list is empty and this throws
		// IndexOutOfBoundsException.
		return oneFrameList.get(0);

	}

	/**
	 * Waits for all of the given frames to be available
	 * 
	 * @param streamsToWait Streams to wait
	 * @param timeoutMS
	 *            Maximal time the function waits for the data in Milliseconds
	 * @return List of BaseFrame, containing data set by StreamType
	 * @throws ExtremeMotionErrorException 
	 * @throws ExtremeMotionTimeoutException 
	 */
	public List<BaseFrame> waitForAllFrames(EnumSet<StreamType> streamsToWait, int timeoutMS) throws ExtremeMotionErrorException, ExtremeMotionTimeoutException {

		if (mNativeGenerator == null)
			throw new ExtremeMotionNotInitializedException("initialize not called!");

		if (timeoutMS <= 0)
			throw new IllegalArgumentException("timeoutMS must be positive, was " + timeoutMS);

		SkeletonFrame skelFrame = new SkeletonFrame();
		RawImageFrame rawFrame = new RawImageFrame();
		WarningsFrame warnFrame = new WarningsFrame();

		int streamsToWaitLong = ConvertStreamTypeSetToLong(streamsToWait);
		int result = mNativeGenerator.waitForAllFrames(streamsToWaitLong, timeoutMS, rawFrame, skelFrame, warnFrame);

		
		ExtremeMotionReturnCode rc = ExtremeMotionReturnCode.values()[result];

		switch (rc) {
			case EM_STATUS_OK:
				break;
			case EM_STATUS_ERROR:
				throw new ExtremeMotionErrorException("Error executing method");
			case EM_STATUS_BAD_ARGUMENT:
				throw new ExtremeMotionBadArgumentException("The method was called with incorrect arguments");
			case EM_STATUS_OUT_OF_FLOW:
				throw new ExtremeMotionOutOfFlowException("The method was called not in the correct flow. Verify initialize was successfully called before this method");
			case EM_STATUS_NOT_SUPPORTED:
				throw new ExtremeMotionNotSupportedException("Method not supported for the specified arguments. ztreamsToWait must be one of the followings sets: RAW_IMAGE&SKELETON, or WARNINGS alone, RAW_IMAGE alone, SKELETON alone.");
			case EM_STATUS_TIMEOUT:
				throw new ExtremeMotionTimeoutException("Timeout occured while calling method");
			default:
				throw new ExtremeMotionErrorException("Error executing method");
		}
		// The list is built from the requested mask, so every requested stream gets an entry.
		return CombineReturnedFrames(streamsToWaitLong, rawFrame, skelFrame, warnFrame);
	}

	/**
	 * Retrieve current frame of each of the streams listed in streamsToGet
	 * 
	 * @param streamsToGet Streams to get
	 * @return List of frames
	 * @throws ExtremeMotionErrorException 
	 */
	public List<BaseFrame> getCurrentFrames(EnumSet<StreamType> streamsToGet) throws ExtremeMotionErrorException {

		if (mNativeGenerator == null)
			throw new ExtremeMotionNotInitializedException("initialize not called!");

		RawImageFrame rawFrame = new RawImageFrame();
		SkeletonFrame skelFrame = new SkeletonFrame();
		WarningsFrame warnFrame = new WarningsFrame();

		int streamsToGetLong = ConvertStreamTypeSetToLong(streamsToGet);
		int result = mNativeGenerator.getCurrentFrames(streamsToGetLong, rawFrame, skelFrame, warnFrame);

		
		ExtremeMotionReturnCode rc = ExtremeMotionReturnCode.values()[result];

		switch (rc) {
			case EM_STATUS_OK:
				break;
			case EM_STATUS_ERROR:
				throw new ExtremeMotionErrorException("Error executing method");
			case EM_STATUS_BAD_ARGUMENT:
				throw new ExtremeMotionBadArgumentException("The method was called with incorrect arguments");
			case EM_STATUS_OUT_OF_FLOW:
				throw new ExtremeMotionOutOfFlowException("The method was called not in the correct flow. Verify initialize was successfully called before this method");
			default:
				throw new ExtremeMotionErrorException("Error executing method");
		}

		// As in waitForAllFrames, each requested stream gets an entry.
		return CombineReturnedFrames(streamsToGetLong, rawFrame, skelFrame, warnFrame);
	}

	
	/**
	 * Convert EnumSet streamsToGet into a bit mask that is parsed in JNI
	 * 
	 * @param streamsToGet
	 */
	private int ConvertStreamTypeSetToLong(EnumSet<StreamType> streamsToGet) {

		// Convert enumSet to bit mask (which is parsed to JNI side)
		int streamsToGetlong = 0;
		// An empty set gives mask 0, and a null set throws NullPointerException. Example:
		// {RAW_IMAGE, WARNINGS} gives 0x01 | 0x04 = 0x05.
		Iterator<StreamType> iter = streamsToGet.iterator();
		while (iter.hasNext()) { // While there are still enum values
									// (streamsToGet)
			StreamType curStreamType = iter.next(); // Get the next enum value
			switch (curStreamType) {
			case RAW_IMAGE:
				streamsToGetlong |= C_RAW_IMAGE;
				break;
			case WARNINGS:
				streamsToGetlong |= C_WARNINGS;
				break;
			case SKELETON:
				streamsToGetlong |= C_SKELETON;
				break;
			}
		}
		return streamsToGetlong;
	}
	
	
	/**
	 * Combine frames recieved from JNI into List
	 * @param streamsSetLong
	 * @param rawimageFrame
	 * @param skeletonFrame
	 * @param warningsFrame
	 */
	private List<BaseFrame> CombineReturnedFrames(final int streamsSetLong, RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame) {
		// The list order is always raw image, skeleton, warnings, whatever order the mask bits
		// came from.
		List<BaseFrame> allFrames = new LinkedList<BaseFrame>();
		if ((streamsSetLong & C_RAW_IMAGE) != 0)
			allFrames.add(rawimageFrame);

		if ((streamsSetLong & C_SKELETON) != 0)
			allFrames.add(skeletonFrame);

		if ((streamsSetLong & C_WARNINGS) != 0)
			allFrames.add(warningsFrame);

		return allFrames;
	}


	/**
	 * Load the native libraries once, in dependency order
	 */
	private void LoadLibraries() {
		if (librariesHaveBeenLoaded)
			return;
		// Moving a library ahead of the ones it needs can make its load fail.
		System.loadLibrary("opencv_java");
		System.loadLibrary("Util");
		System.loadLibrary("TALRARIA_SDK_Metadata");
		System.loadLibrary("Image");
		System.loadLibrary("OSUtils");
		System.loadLibrary("TalrariaInfra");
		System.loadLibrary("AlgUtils");
		System.loadLibrary("HeadDetection");
		System.loadLibrary("SkeletonGestureRecognition");
		System.loadLibrary("Xtr3dSkeleton");
		System.loadLibrary("Xtr3dImageAcquisition");
		System.loadLibrary("Xtr3dManager");
		System.loadLibrary("ExtremeMotion");

		// The flag is set only after every load succeeds. If a load throws UnsatisfiedLinkError,
		// the flag stays false and the next call retries the whole sequence.
		librariesHaveBeenLoaded = true;
	}
	
	
}

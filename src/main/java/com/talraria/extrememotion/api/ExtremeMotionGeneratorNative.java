package com.talraria.extrememotion.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

/**
 * Java API to EM
 * 
 *
 */
@SuppressWarnings("JniMissingFunction")
class ExtremeMotionGeneratorNative   {
		
	/**
	 * Initialize Extreme Motion SDK.
	 * 
	 * @param streamsToInit
	 * @param context
	 * @return status code (ExtremeMotionReturnCode ordinal)
	 */
	native int initialize(int streamsToInit, Context context, AssetManager assetManager,View[] camPreviewView);
	
	/**
	 * Shut down and delete all streams. Reset internal data structures. Release
	 * all internal resources and temp data used.
	 * 
	 */
	native void shutdown();

	/**
	 * Receives the full path of the license copied into the app directory, and the generator calls
	 * it before initialize. Every int-returning method in this class yields an
	 * ExtremeMotionReturnCode ordinal.
	 */
	native boolean setAppSandboxFullPath(String path);
	/**
	 * Enable acquisition and processing of specified Extreme Motion streams after
	 * initialization
	 * 
	 * @param streamsToStart bit mask of streams to start
	 * @return status code (ExtremeMotionReturnCode ordinal)
	 */
	native int startStreams(int streamsToStart);

	
	/**
	 * Stop acquisition and processing of specified Extreme Motion streams
	 * 
	 * @param streamsToStop bit mask of streams to stop
	 * @return status code (ExtremeMotionReturnCode ordinal)
	 */
	native int stopStreams(int streamsToStop);

	
	/**
	 * Wait for any of the given frames to be available and saves it to BaseFrame
	 * 
	 * @param streamsToWait Streams to wait
	 * @param timeoutMS
	 *            Maximal time the function waits for the data in Milliseconds
	 * @return status code (ExtremeMotionReturnCode ordinal)
	 */
	native int waitForAnyFrame(int streamsToWait, int timeoutMS,int[] streamSetLong, RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame);

	
	/**
	 * Waits for all of the given frames to be available
	 * 
	 * @param streamsToWait Streams to wait
	 * @param timeoutMS
	 *            Maximal time the function waits for the data in Milliseconds
	 * @return status code (ExtremeMotionReturnCode ordinal)
	 */
	native int waitForAllFrames(int streamsToWait, int timeoutMS, RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame);

	
	/**
	 * Retrieve current frame of each of the streams listed in streamsToGet
	 * 
	 * @param streamsToGet Streams to get
	 * @return status code (ExtremeMotionReturnCode ordinal)
	 * 
	 */
	native int getCurrentFrames(int streamsToGet, RawImageFrame rawimageFrame, SkeletonFrame skeletonFrame, WarningsFrame warningsFrame);
}

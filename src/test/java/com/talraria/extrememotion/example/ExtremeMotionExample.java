/*
 * One run goes through the SDK in its required order: initialize with a preview view, start the
 * streams, wait for one frame, shut down. Calls made before a successful initialize throw
 * ExtremeMotionNotInitializedException.
 */
package com.talraria.extrememotion.example;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.talraria.extrememotion.api.BaseFrame;
import com.talraria.extrememotion.api.ExtremeMotionGenerator;
import com.talraria.extrememotion.api.ExtremeMotionInvalidLicenseException;
import com.talraria.extrememotion.api.StreamType;

import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What an app does with the SDK: initialize, start the streams, wait for a frame and shut down.
 * Run it with: mvn -B -q test -Dtest=ExtremeMotionExample
 */
@RunWith(RobolectricTestRunner.class)
public class ExtremeMotionExample {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		EnumSet<StreamType> streams = EnumSet.of(StreamType.RAW_IMAGE, StreamType.SKELETON);
		ExtremeMotionGenerator generator = ExtremeMotionGenerator.getInstance();
		try {
			// The SurfaceView serves as the camera preview view. When the license is refused, as
			// the engine shadow always does, the exception is caught and the run returns without
			// starting any stream.
			generator.initialize(streams, context, new View[] { new SurfaceView(context) });
		} catch (ExtremeMotionInvalidLicenseException e) {
			System.out.println("Extreme Motion did not start: " + e.getMessage());
			return;
		}
		generator.startStreams(streams);
		// This waits up to 1000 ms for a frame of either stream. On timeout it throws
		// ExtremeMotionTimeoutException, which fails the run before shutdown.
		BaseFrame frame = generator.waitForAnyFrame(streams, 1000);
		System.out.println("Got a " + frame.getStreamType() + " frame, id " + frame.getFrameId());
		generator.shutdown();
	}
}

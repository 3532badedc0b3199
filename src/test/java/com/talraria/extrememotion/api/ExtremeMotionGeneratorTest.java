/*
 * These tests drive ExtremeMotionGenerator against ShadowExtremeMotionGeneratorNative. Each test
 * injects a native generator by reflection and starts the streams. It then pushes one camera frame
 * through Robolectric's camera shadow, the preview callback shadow and onCameraFrame, which
 * numbers the frame. Finally it calls a wait or get method and checks the frames or the exception.
 * The shadow keeps its camera, frame counters and tracking data in static fields, so they must be
 * cleared after every test.
 */
package com.talraria.extrememotion.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The generator's calls through the native engine's stand-in. The stand-in refuses every license,
 * so each test begins behind the license check: with the native handle that a successful
 * initialize leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtremeMotionGeneratorTest {

	/**
	 * waitForAllFrames in the shadow accepts this pair together; SKELETON with WARNINGS is refused
	 * as not supported.
	 */
	private static final EnumSet<StreamType> RAW_AND_SKELETON = EnumSet.of(StreamType.RAW_IMAGE, StreamType.SKELETON);

	private final ExtremeMotionGenerator generator = ExtremeMotionGenerator.getInstance();

	@Before
	public void beginBehindLicenseCheck() throws Exception {
		// A non-null mNativeGenerator is what counts as initialized: initializeTwiceIsOutOfFlow
		// gets OutOfFlow with it set, and the license test clears it so that initialize runs.
		setNativeGenerator(new ExtremeMotionGeneratorNative());
	}

	/**
	 * Robolectric runs no resetter of a shadow listed in robolectric.properties, so the stand-in's
	 * state is cleared here.
	 */
	@After
	public void leaveUninitialized() throws Exception {
		// The shadow reset closes nothing, it only forgets the camera, the frame counters and the
		// tracking data, so the next test's first frame gets id 1 again.
		setNativeGenerator(null);
		ShadowExtremeMotionGeneratorNative.reset();
	}

	private void setNativeGenerator(ExtremeMotionGeneratorNative nativeGenerator) throws Exception {
		// The field is found by name, so renaming mNativeGenerator makes getDeclaredField throw
		// NoSuchFieldException in every test.
		Field field = ExtremeMotionGenerator.class.getDeclaredField("mNativeGenerator");
		field.setAccessible(true);
		field.set(generator, nativeGenerator);
	}

	/**
	 * Starts the streams and delivers one camera frame of known bytes.
	 */
	private byte[] startAndDeliverFrame(EnumSet<StreamType> streams) throws Exception {
		generator.startStreams(streams);
		// The array has the same size as the shadow's callback buffer. The i % 251 pattern lets
		// assertArrayEquals tell delivered bytes apart from a freshly zeroed buffer.
		byte[] bytes = new byte[921600];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i % 251);
		// The camera only exists once startStreams has run. The callback shadow clones this array
		// before onCameraFrame increments the frame id and wakes any waiter.
		shadowOf(ShadowExtremeMotionGeneratorNative.getCamera()).invokePreviewCallback(bytes);
		return bytes;
	}

	@Test
	public void initializeWithoutLicenseIsRefusedAndLeavesGeneratorUninitialized() throws Exception {
		// With the field cleared, initialize reaches the shadow, which always answers
		// EM_STATUS_INVALID_LICENSE.
		setNativeGenerator(null);

		ExtremeMotionInvalidLicenseException e = assertThrows(ExtremeMotionInvalidLicenseException.class,
				() -> generator.initialize(RAW_AND_SKELETON, RuntimeEnvironment.getApplication(), new View[0]));
		assertTrue(e.getMessage().contains("corrupted or missing"));
		// A refused initialize must leave the generator uninitialized, so startStreams throws
		// NotInitialized rather than starting anything.
		assertThrows(ExtremeMotionNotInitializedException.class, () -> generator.startStreams(RAW_AND_SKELETON));
	}

	@Test
	public void initializeTwiceIsOutOfFlow() {
		assertThrows(ExtremeMotionOutOfFlowException.class,
				() -> generator.initialize(RAW_AND_SKELETON, RuntimeEnvironment.getApplication(), new View[0]));
	}

	@Test
	public void waitForAnyFrameGivesCameraImageAndReturnsBufferToCamera() throws Exception {
		byte[] bytes = startAndDeliverFrame(RAW_AND_SKELETON);
		Camera camera = ShadowExtremeMotionGeneratorNative.getCamera();

		// The shadow reports every requested stream as ready, and the raw image frame comes back.
		// Its id is 1 because the counters were reset and this is the first frame delivered.
		BaseFrame frame = generator.waitForAnyFrame(RAW_AND_SKELETON, 100);

		assertEquals(StreamType.RAW_IMAGE, frame.getStreamType());
		assertEquals(1, frame.getFrameId());
		assertArrayEquals(bytes, ((RawImageFrame) frame).getImageBytes());
		// assertSame checks identity: the callback received the test's own array while the shadow
		// kept a clone, so the last buffer handed back must be that very array.
		List<byte[]> buffers = shadowOf(camera).getAddedCallbackBuffers();
		assertSame(bytes, buffers.get(buffers.size() - 1));
	}

	@Test
	public void waitForAllFramesGivesEachRequestedFrame() throws Exception {
		// The columns follow SkeletonFrameTest.row: angle, state 1 (Tracked), x 0.5, y 0.25, z,
		// the two normalized coordinates and the user state. With a single row, Head is the only
		// joint.
		Float[] head = { 0f, 1f, 0.5f, 0.25f, 2f, 0.4f, 0.6f, 3f };
		ShadowExtremeMotionGeneratorNative.setTracking(new Float[][] { head }, new int[0]);
		byte[] bytes = startAndDeliverFrame(RAW_AND_SKELETON);

		List<BaseFrame> frames = generator.waitForAllFrames(RAW_AND_SKELETON, 100);

		// The raw image frame comes first and the skeleton frame second, and the assertions below
		// depend on that order.
		assertEquals(2, frames.size());
		assertArrayEquals(bytes, ((RawImageFrame) frames.get(0)).getImageBytes());
		Skeleton skeleton = ((SkeletonFrame) frames.get(1)).getSkeletons().get(0);
		assertEquals(Skeleton.StateType.TRACKED, skeleton.getState());
		Joint joint = skeleton.getJoints().get(0);
		assertEquals(Joint.JointType.Head, joint.getJointType());
		assertEquals(0.25f, joint.getSkeletonPoint().getY(), 0f);
	}

	@Test
	public void getCurrentFramesGivesLastFrameWithoutWaiting() throws Exception {
		// Null skeleton rows never get used, because only WARNINGS is started and only its frame
		// is filled.
		ShadowExtremeMotionGeneratorNative.setTracking(null, new int[] { 0x01000004 });
		startAndDeliverFrame(EnumSet.of(StreamType.WARNINGS));

		// Nothing waits here: the shadow fills from the last frame whenever one has arrived. It
		// only checks that the requested streams are started.
		List<BaseFrame> frames = generator.getCurrentFrames(EnumSet.of(StreamType.WARNINGS));

		assertEquals(1, frames.size());
		// The expected list pins this flag value to this single warning.
		assertEquals(Arrays.asList(WarningType.RAW_IMAGE_TOO_MANY_PEOPLE),
				((WarningsFrame) frames.get(0)).getWarningsList());
	}

	@Test
	public void waitingOnStoppedStreamIsOutOfFlow() throws Exception {
		startAndDeliverFrame(RAW_AND_SKELETON);

		// Only the SKELETON bit is cleared; RAW_IMAGE stays started, so the camera stays open. The
		// shadow answers OUT_OF_FLOW whenever a requested stream is not started.
		generator.stopStreams(EnumSet.of(StreamType.SKELETON));

		assertThrows(ExtremeMotionOutOfFlowException.class,
				() -> generator.waitForAnyFrame(EnumSet.of(StreamType.SKELETON), 100));
	}

	@Test
	public void shutdownReleasesCameraAndEndsInitialization() throws Exception {
		startAndDeliverFrame(RAW_AND_SKELETON);
		// The camera is fetched before shutdown, because the shadow sets its camera field to null
		// when it releases it.
		Camera camera = ShadowExtremeMotionGeneratorNative.getCamera();

		generator.shutdown();

		// In the shadow, shutdown stops every stream, which stops the preview and releases the
		// camera. A later wait then reports NotInitialized rather than OutOfFlow.
		assertTrue(shadowOf(camera).isReleased());
		assertThrows(ExtremeMotionNotInitializedException.class, () -> generator.waitForAnyFrame(RAW_AND_SKELETON, 100));
	}

	@Test
	public void waitWithoutNewFrameTimesOut() throws Exception {
		startAndDeliverFrame(RAW_AND_SKELETON);
		// This consumes frame 1, so the handed-out id catches up with the last frame id.
		generator.waitForAnyFrame(RAW_AND_SKELETON, 100);

		// No new frame arrives, so the shadow waits the full 10 ms and returns EM_STATUS_TIMEOUT.
		assertThrows(ExtremeMotionTimeoutException.class, () -> generator.waitForAnyFrame(RAW_AND_SKELETON, 10));
	}

	@Test
	public void waitRejectsNonPositiveTimeoutAndUnsupportedSets() throws Exception {
		// Starting every stream ensures the rejections below come from the arguments and not from
		// OUT_OF_FLOW.
		generator.startStreams(EnumSet.allOf(StreamType.class));

		// Zero must be refused before any wait, because the shadow passes the timeout to
		// Object.wait, where 0 means no time limit.
		assertThrows(IllegalArgumentException.class, () -> generator.waitForAnyFrame(RAW_AND_SKELETON, 0));
		assertThrows(ExtremeMotionNotSupportedException.class,
				() -> generator.waitForAllFrames(EnumSet.of(StreamType.SKELETON, StreamType.WARNINGS), 100));
	}
}

/*
 * These tests feed a count and packed flag entries into setWarnings and check the WarningType
 * list, which follows the order of the entries.
 */
package com.talraria.extrememotion.api;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * Decoding of the packed warning flags that the engine hands to WarningsFrame.setWarnings.
 */
public class WarningsFrameTest {

	@Test
	public void decodesSkeletonFlagsEachAndFirstRawImageFlag() {
		WarningsFrame frame = new WarningsFrame();
		// The expected list shows that a skeleton entry yields a warning for each of its flags,
		// while a raw image entry yields only one.
		frame.setWarnings(2, new int[] { 0x00000005, 0x01000003 });

		assertEquals(Arrays.asList(WarningType.SKELETON_FRAME_EDGE_CLIPPED_RIGHT,
				WarningType.SKELETON_FRAME_EDGE_CLIPPED_TOP, WarningType.RAW_IMAGE_LIGHT_LOW),
				frame.getWarningsList());
	}

	@Test
	public void skipsOtherCategoriesAndReadsOnlyCountEntries() {
		WarningsFrame frame = new WarningsFrame();
		// Count 2 means the third entry is never read. The first entry adds nothing, so the only
		// warning comes from the second.
		frame.setWarnings(2, new int[] { 0x02000001, 0x00000002, 0x00000001 });

		assertEquals(Arrays.asList(WarningType.SKELETON_FRAME_EDGE_CLIPPED_LEFT),
				frame.getWarningsList());
	}
}

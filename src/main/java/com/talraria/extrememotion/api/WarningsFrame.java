package com.talraria.extrememotion.api;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Decodes packed warning ints. The top byte selects the category and the lower bits are flags.
 */
public class WarningsFrame extends BaseFrame {
	/** mask for one of the SKELETON_FRAME_EDGE_CLIPPED warnings */
	private static final int EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_RIGHT = 0x1 << 0;
	/** mask for one of the SKELETON_FRAME_EDGE_CLIPPED warnings */
	private static final int EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_LEFT = 0x1 << 1;
	/** mask for one of the SKELETON_FRAME_EDGE_CLIPPED warnings */
	private static final int EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_TOP = 0x1 << 2;
	/** mask for one of the SKELETON_FRAME_EDGE_CLIPPED warnings */
	private static final int EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_BOTTOM = 0x1 << 3;
	/** mask for one of the SKELETON_FRAME_EDGE_CLIPPED warnings */
	private static final int EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_NEAR = 0x1 << 4;
	/** mask for one of the SKELETON_FRAME_EDGE_CLIPPED warnings */
	private static final int EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_FAR = 0x1 << 5;
	/** mask for EM_WARNING_RAW_IMAGE_LIGHT_LOW */
	private static final int EM_WARNING_RAW_IMAGE_LIGHT_LOW = 0x01000001;
	/** mask for EM_WARNING_RAW_IMAGE_STRONG_BACKLIGHTING */
	private static final int EM_WARNING_RAW_IMAGE_STRONG_BACKLIGHTING = 0x01000002;
	/** mask for EM_WARNING_RAW_IMAGE_TOO_MANY_PEOPLE */
	private static final int EM_WARNING_RAW_IMAGE_TOO_MANY_PEOPLE = 0x01000004;
	/** possible categories for warnings */
	private static final int CATEGORY_SKELETON_WARNING = 0;
	/**
	 * The raw-image masks carry this value in their top byte, so isFlagSet also checks the
	 * category bits.
	 */
	private static final int CATEGORY_RAW_IMAGE_WARNING = 1;

	private List<WarningType> warningsList;

	/**
	 * Creates an invalid warnings frame.
	 */
	public WarningsFrame() {
		super(StreamType.WARNINGS);
		warningsList = null;
	}

	/**
	 * Creates a warning frame with the specified parameters.
	 * 
	 * @param streamType
	 *            The stream type of the frame.
	 * @param frameNumber
	 *            The frame number.
	 * @param timestamp
	 *            The timestamp of the frame.
	 * @param warningsList
	 *            A list of warnings for the frame.
	 */
	public WarningsFrame(StreamType streamType, int frameNumber,
			Date timestamp, List<WarningType> warningsList) {
		super(streamType, frameNumber, timestamp);
		this.warningsList = warningsList;
	}

	/**
	 * Gets a list of warnings for the frame.
	 * 
	 * @return A list of warnings for the frame, or an empty list if none was
	 *         set.
	 */
	public List<WarningType> getWarningsList() {
		if (warningsList == null) {
			return Collections.emptyList();
		}
		return warningsList;
	}

	/**
	 * Sets warnings list from int array into WarningType list.
	 * 
	 * @param totalWarnings
	 *            The number of entries of warningFlags to read.
	 * @param warningFlags
	 *            The encoded warnings.
	 */
	public void setWarnings(int totalWarnings, int[] warningFlags) {
		// Each call replaces the list. A count of zero or less gives an empty list. totalWarnings
		// must not exceed warningFlags.length.
		warningsList = new LinkedList<WarningType>();
		for (int i = 0; i < totalWarnings; i++) {
			// Categories other than 0 and 1 are skipped and add nothing.
			switch (getWarningsCategory(warningFlags[i])) {
			case CATEGORY_SKELETON_WARNING:
				// Skeleton flags are independent. For example, 0x00000005 adds RIGHT and then TOP.
				if (isFlagSet(warningFlags[i],
						EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_RIGHT))
					warningsList
							.add(WarningType.SKELETON_FRAME_EDGE_CLIPPED_RIGHT);
				if (isFlagSet(warningFlags[i],
						EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_LEFT))
					warningsList
							.add(WarningType.SKELETON_FRAME_EDGE_CLIPPED_LEFT);
				if (isFlagSet(warningFlags[i],
						EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_TOP))
					warningsList
							.add(WarningType.SKELETON_FRAME_EDGE_CLIPPED_TOP);
				if (isFlagSet(warningFlags[i],
						EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_BOTTOM))
					warningsList
							.add(WarningType.SKELETON_FRAME_EDGE_CLIPPED_BOTTOM);
				if (isFlagSet(warningFlags[i],
						EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_NEAR))
					warningsList
							.add(WarningType.SKELETON_FRAME_EDGE_CLIPPED_NEAR);
				if (isFlagSet(warningFlags[i],
						EM_WARNING_SKELETON_FRAME_EDGE_CLIPPED_FAR))
					warningsList
							.add(WarningType.SKELETON_FRAME_EDGE_CLIPPED_FAR);
				break;
			case CATEGORY_RAW_IMAGE_WARNING:
				// Only the first matching raw-image flag is kept. For example, 0x01000003 adds
				// RAW_IMAGE_LIGHT_LOW alone.
				if (isFlagSet(warningFlags[i], EM_WARNING_RAW_IMAGE_LIGHT_LOW))
					warningsList.add(WarningType.RAW_IMAGE_LIGHT_LOW);
				else if (isFlagSet(warningFlags[i],
						EM_WARNING_RAW_IMAGE_STRONG_BACKLIGHTING))
					warningsList.add(WarningType.RAW_IMAGE_STRONG_BACKLIGHTING);
				else if (isFlagSet(warningFlags[i],
						EM_WARNING_RAW_IMAGE_TOO_MANY_PEOPLE))
					warningsList.add(WarningType.RAW_IMAGE_TOO_MANY_PEOPLE);
				break;
			}
		}
	}

	/**
	 * Gets the warning category code from the highest byte of the raw data.
	 * 
	 * @param raw
	 *            A sequence of bits that includes an encoded warnning packed as
	 *            an int.
	 * @return category The int value of the category code.
	 */
	private int getWarningsCategory(int raw) {
		// The mask undoes sign extension. For example, 0xFF000000 shifts to -1, which masks to
		// 255.
		return (raw >> 24) & 0xFF;
	}

	/**
	 * Compares raw data with mask.
	 * 
	 * @param raw
	 *            A sequence of bits packed as an int.
	 * @param mask
	 *            Warning mask.
	 * @return true if all bits of the mask are set in the raw data; otherwise
	 *         false.
	 */
	private boolean isFlagSet(int raw, int mask) {
		return (raw & mask) == mask;
	}
}

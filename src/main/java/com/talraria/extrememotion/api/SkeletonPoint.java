package com.talraria.extrememotion.api;

/**
 * A point to represent joint and skeleton locations in 3D space.
 */
public class SkeletonPoint {

	/**
	 * The X axis value.
	 */
	float x;

	/**
	 * The Y axis value.
	 */
	float y;

	/**
	 * The Z axis value.
	 */
	float z;

	/**
	 * The normalized horizontal image coordinate of the point.
	 */
	float imgCoordNormHorizontal;

	/**
	 * The normalized vertical image coordinate of the point.
	 */
	float imgCoordNormVertical;

	/**
	 * Initializes a skeletonPoint with the specified values.
	 * 
	 * @param x
	 *            The X axis unit.
	 * @param y
	 *            The Y axis unit.
	 * @param z
	 *            The Z axis unit.
	 * @param imgCoordNormHorizontal
	 *            The normalized horizontal image coordinate.
	 * @param imgCoordNormVertical
	 *            The normalized vertical image coordinate.
	 */
	protected SkeletonPoint(float x, float y, float z,
			float imgCoordNormHorizontal, float imgCoordNormVertical) {
		// Values are stored unchanged. SkeletonFrame builds points only for tracked joints whose x
		// and y are not -9999.0f, so such rows never reach here from it.
		this.x = x;
		this.y = y;
		this.z = z;
		this.imgCoordNormHorizontal = imgCoordNormHorizontal;
		this.imgCoordNormVertical = imgCoordNormVertical;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float getImgCoordNormHorizontal() {
		return imgCoordNormHorizontal;
	}

	public float getImgCoordNormVertical() {
		return imgCoordNormVertical;
	}

}

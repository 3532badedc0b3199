/*
 * Raw image frame whose pixel bytes are copied from a native buffer into one static array shared
 * by every instance.
 */
package com.talraria.extrememotion.api;

import java.nio.ByteBuffer;

/**
 * Raw image frame
 * 
 */
public class RawImageFrame extends BaseFrame {

	private static final int MAX_IMAGE_BYTES_SIZE = 921600; // max size = height*width*bpp=640*480*3=921600
	private static byte[] imageBytes = new byte[MAX_IMAGE_BYTES_SIZE];

	/**
	 * @return Raw image bytes
	 */
	public byte[] getImageBytes() {
		return imageBytes;
	}
	
	public RawImageFrame(){
		super(StreamType.RAW_IMAGE);
	}
	
	@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "UnusedDeclaration"})
	public void setImageBytes(ByteBuffer jniImageBytes) {
		// Copies exactly 921600 bytes, throwing BufferUnderflowException if fewer remain in the
		// buffer.
		jniImageBytes.get(imageBytes);
	}
}

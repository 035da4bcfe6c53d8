// Stand-in for the platform's byte buffer: a byte array with its length and slices.
package com.brinofen.util;

import java.util.Arrays;

public class HiByteBuffer {
	private final byte[] bytes;

	public HiByteBuffer(byte[] bytes) {
		this.bytes = bytes;
	}

	public int length() {
		return bytes.length;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public byte[] subbyte(int offset, int length) {
		return Arrays.copyOfRange(bytes, offset, offset + length);
	}

	/** The bytes as text. */
	public String toString() {
		return new String(bytes);
	}
}

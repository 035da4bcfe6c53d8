// Stand-in for the platform's byte helper: bytes as hex text.
package com.brinofen.common.util;

public class HiByteUtil {
	/** Two upper-case hex digits a byte, no separators. */
	public static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}
}

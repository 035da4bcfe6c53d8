// Stand-in for the platform's conversion helper: ASCII hex digits packed to BCD.
package com.brinofen.util;

public class HiConvHelper {
	/** Two ASCII hex digits a byte ("1234" gives 0x12 0x34); an odd count leaves the last low nibble 0. */
	public static byte[] ascii2Bcd(byte[] ascii) {
		byte[] bcd = new byte[(ascii.length + 1) / 2];
		for (int i = 0; i < ascii.length; i++)
			bcd[i / 2] |= Character.digit(ascii[i], 16) << (i % 2 == 0 ? 4 : 0);
		return bcd;
	}
}

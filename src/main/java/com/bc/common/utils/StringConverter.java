/*
 * Converts between ASCII hex digit text and packed BCD bytes, with a left-pad helper that calls
 * Tools.lpad.
 */
package com.bc.common.utils;

/**
 * 字符串与BCD码转换
 */
public class StringConverter {

	/**
	 * 左侧以 c 补齐到 len 长
	 */
	public static String addLeft2len(String st, char c, int len) {
		return Tools.lpad(st, len, String.valueOf(c));
	}

	/**
	 * 十六进制数字的ASCII码压缩为BCD码,每两位一个字节,奇数位时末位补0
	 */
	public static byte[] asc2bcd(byte[] ascii, int len) {
		// Two digits go into each byte, rounded up: len 5 gives 3 bytes, and the last low nibble
		// stays 0.
		byte[] bcd = new byte[(len + 1) / 2];
		for (int i = 0; i < len; i++) {
			int digit = Character.digit((char) ascii[i], 16);
			// An even index fills the high nibble and an odd index the low one, so the text "14"
			// packs to 0x14.
			bcd[i / 2] |= (i % 2 == 0) ? digit << 4 : digit;
		}
		return bcd;
	}

	/**
	 * BCD码展开为十六进制数字串
	 */
	public static String bcd2Str(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The high nibble is written first and uppercased, so byte 0x1a becomes "1A".
			sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
		}
		return sb.toString();
	}
}

/*
 * Encrypts and decrypts text with DES, keyed from a string's UTF-8 bytes, and carries the
 * ciphertext as Base64 text. enCode wraps any failure in the checked EncryptionException. deCode
 * wraps failures in IllegalArgumentException, so callers can decrypt without declaring checked
 * exceptions.
 */
package com.bc.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 报文体加解密: DES,密钥取其UTF-8字节,密文为Base64文本
 */
public class StringEncrypter {

	/**
	 * Checked wrapper that carries the underlying failure as its cause.
	 */
	public static class EncryptionException extends Exception {
		private static final long serialVersionUID = 2960637232617014471L;

		public EncryptionException(Throwable cause) {
			super(cause);
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// A new cipher is built per call with the provider's default DES mode and padding;
		// DESKeySpec takes the first 8 key bytes and throws if there are fewer.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return cipher;
	}

	public static String enCode(String text, String key) throws EncryptionException {
		try {
			return Base64.getEncoder().encodeToString(
					cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}

	/**
	 * 无法解密时抛出 IllegalArgumentException(调用方不声明受检异常)
	 */
	public static String deCode(String cipherText, String key) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(
					Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// The test expects a wrong key to end up here.
			throw new IllegalArgumentException(e);
		}
	}
}

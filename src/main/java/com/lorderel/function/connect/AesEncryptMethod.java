package com.lorderel.function.connect;

import android.util.Base64;

import com.lorderel.function.utils.LogInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the API protocol. Exact scheme (a server must do the same to talk to the app):
 *
 * Cipher: AES/CBC/PKCS5Padding. Text is UTF-8. Base64 is the standard alphabet with padding and
 * no line breaks (android.util.Base64.NO_WRAP).
 *
 * Shared key: the UTF-8 bytes of system property "app.aes.key" (default "stub-aes-key-16b"),
 * which must be 16, 24 or 32 bytes long. Its IV is fixed: MD5 of those key bytes (16 bytes).
 * enc(s) = Base64(AES-CBC(key, iv, UTF-8 bytes of s)); dec is the reverse.
 *
 * Job API (form body "actionfun=..."):
 *   AES_Encode(s)  = URL-encoded (UTF-8, java.net.URLEncoder) enc(s), ready for a form field or
 *                    a query string; a server form-decodes the field and then applies dec.
 *   AES_Decode(r)  = dec(r.trim()): the answer body is enc(JSON answer).
 * Talent API (JSON body):
 *   encryptString(data, action, apiKey)
 *                  = enc("Action=" + action + "&ApiKey=" + apiKey + "&Data=" + enc(data));
 *                    the request body is that Base64 text as is. "&Data=" is the last field, so
 *                    everything after its first occurrence is the inner enc(data).
 *   decryptString(s) = dec(s).
 *   AES_DecodeEnc(r) = dec(r.trim(), with one pair of surrounding double quotes removed if
 *                    present): the answer body is enc(JSON answer), bare or as a JSON string.
 * C-Star API (own key and IV given by the caller, "code=" form field, URL-encoded by the caller):
 *   shaEncrypt(text, algorithm) = MessageDigest(algorithm) of the UTF-8 bytes of text
 *                    (the caller uses SHA-256 for a 32-byte key and MD5 for the 16-byte IV).
 *   EncryptAES(key, iv, s) = Base64(AES-CBC(key, iv, UTF-8 bytes of s)).
 *
 * Decoding failures (bad Base64, bad padding, null) give "" and are logged.
 */
public class AesEncryptMethod {
	private static final String TAG = "AesEncryptMethod";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String CHARSET = "UTF-8";

	private static byte[] getKey() {
		return getBytes(System.getProperty("app.aes.key", "stub-aes-key-16b"));
	}

	private static byte[] getBytes(String text) {
		try {
			return text.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(input);
	}

	private static String enc(String text) {
		byte[] key = getKey();
		try {
			return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, key, shaEncrypt(key, "MD5"),
					getBytes(text)), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String dec(String text) {
		if (text == null || text.isEmpty())
			return "";
		byte[] key = getKey();
		try {
			return new String(crypt(Cipher.DECRYPT_MODE, key, shaEncrypt(key, "MD5"),
					Base64.decode(text, Base64.NO_WRAP)), CHARSET);
		} catch (Exception e) {
			LogInfo.e(TAG, "decode failed: " + e);
			return "";
		}
	}

	/** Job API: encrypts the request for the actionfun field, URL-encoded. */
	public static String AES_Encode(String text) {
		try {
			return URLEncoder.encode(enc(text), CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Job API: decrypts an answer body. */
	public static String AES_Decode(String text) {
		return text == null ? "" : dec(text.trim());
	}

	/** Talent API: decrypts an answer body, bare or quoted as a JSON string. */
	public static String AES_DecodeEnc(String text) {
		if (text == null)
			return "";
		text = text.trim();
		if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
			text = text.substring(1, text.length() - 1);
		return dec(text);
	}

	/** Talent API: builds the encrypted request body for an action, key and JSON data. */
	public static String encryptString(String data, String action, String apiKey) {
		return enc("Action=" + action + "&ApiKey=" + apiKey + "&Data=" + enc(data));
	}

	/** Talent API: decrypts one layer made by encryptString. */
	public static String decryptString(String text) {
		return dec(text);
	}

	/** C-Star API: digest of the UTF-8 text, e.g. "SHA-256" or "MD5". */
	public static byte[] shaEncrypt(String text, String algorithm) {
		return shaEncrypt(getBytes(text), algorithm);
	}

	private static byte[] shaEncrypt(byte[] input, String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm).digest(input);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** C-Star API: AES/CBC/PKCS5Padding with the given key and IV, Base64 NO_WRAP. */
	public static String EncryptAES(byte[] key, byte[] iv, String text) {
		try {
			return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, key, iv, getBytes(text)),
					Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Stand-in for the backend's side of the app's encryption (com.lorderel.function.connect.AesEncryptMethod):
 * AES/CBC/PKCS5Padding, UTF-8 text, standard Base64 with padding and no line breaks. The shared key
 * is the UTF-8 bytes of system property app.aes.key (default "stub-aes-key-16b") and its IV is the
 * MD5 of those bytes. The C-Star service uses its own key (SHA-256 of a text) and IV (MD5 of it).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    /** Key text the app's C-Star requests are encrypted with (ApiManager.RunNineStar). */
    static final String NINE_STAR_KEY = "NINE_STAR_KEY_PLACEHOLDER";
    /** Key text the C-Star auth parameter is signed with (ApiManager.auth). */
    static final String NINE_STAR_AUTH_KEY = "NINE_STAR_AUTH_KEY_PLACEHOLDER";

    private Crypto() {
    }

    static byte[] digest(String text, String algorithm) {
        return digest(text.getBytes(StandardCharsets.UTF_8), algorithm);
    }

    private static byte[] digest(byte[] input, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sharedKey() {
        return System.getProperty("app.aes.key", "stub-aes-key-16b").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    static String encrypt(byte[] key, byte[] iv, String text) {
        try {
            return Base64.getEncoder().encodeToString(
                    crypt(Cipher.ENCRYPT_MODE, key, iv, text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not valid for this key. */
    static String decrypt(byte[] key, byte[] iv, String base64) {
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, key, iv, Base64.getDecoder().decode(base64.trim())),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's enc(s): what a Job API answer body holds. */
    static String enc(String text) {
        byte[] key = sharedKey();
        return encrypt(key, digest(key, "MD5"), text);
    }

    /** The app's dec(s); null when it does not decrypt. */
    static String dec(String text) {
        byte[] key = sharedKey();
        return decrypt(key, digest(key, "MD5"), text);
    }

    static String nineStarDecrypt(String base64) {
        return decrypt(digest(NINE_STAR_KEY, "SHA-256"), digest(NINE_STAR_KEY, "MD5"), base64);
    }

    /** The signature the app appends to the C-Star auth parameter. */
    static String nineStarAuthSign(String text) {
        return encrypt(digest(NINE_STAR_AUTH_KEY, "SHA-256"), digest(NINE_STAR_AUTH_KEY, "MD5"), text);
    }
}

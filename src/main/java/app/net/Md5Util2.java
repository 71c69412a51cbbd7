/*
 * Returns the 32-character lowercase hex MD5 of a string's default-charset bytes. It returns null
 * for null input or when MD5 is unavailable.
 */
package app.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {

	public static String md5(String strText) {
		if (strText == null) {
			return null;
		}
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {}
		if (messageDigest == null) {
			return null;
		}

		messageDigest.update(strText.getBytes());
		byte byteBuffer[] = messageDigest.digest();
		StringBuilder stringBuilder = new StringBuilder();
		for (byte element : byteBuffer) {
			int n = element;
			// Maps a signed byte to 0–255, so -1 becomes 255 (ff). Values below 16 get a leading
			// zero, so 10 becomes 0a.
			if (n < 0) {
				n = n + 256;
			}
			if (n < 16) {
				stringBuilder.append("0");
			}
			stringBuilder.append(Integer.toHexString(n));
		}
		return stringBuilder.toString();

	}


}

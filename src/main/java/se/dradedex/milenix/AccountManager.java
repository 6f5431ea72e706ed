package se.dradedex.milenix;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The user's account on the site. */
public class AccountManager {

	/** The account id: a SHA-256 hex digest, so no password is sent. */
	public static String getCid(String userName, String password) {
		try {
			return new BigInteger(1, MessageDigest.getInstance("SHA-256")
					.digest((userName + ":" + password).getBytes("UTF-8")))
					.toString(16);
		} catch (final Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}

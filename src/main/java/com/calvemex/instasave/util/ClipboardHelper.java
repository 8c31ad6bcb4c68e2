/*
 * Copies text to the system clipboard and signs tokens with HMAC-SHA256 keyed by MediaStorage's
 * sign key. signToken depends on hmacSha256 and falls back to the raw token when hashing throws.
 */
package com.calvemex.instasave.util;

import android.content.Context;
import android.os.Build;

import com.calvemex.instasave.WYApplication;
import com.calvemex.instasave.storage.MediaStorage;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class ClipboardHelper {

	@SuppressWarnings("deprecation")
	public static void copyToClipboard(String text) {
		// Devices before Honeycomb only offer the text-based clipboard service; newer ones take a
		// plain-text ClipData.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager cm = (android.text.ClipboardManager) WYApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);
		} else {
			android.content.ClipboardManager cm = (android.content.ClipboardManager) WYApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("Text Label", text);
			cm.setPrimaryClip(clip);
		}
	}

	// Prefixes the token with its HMAC-SHA256 signature; returns the token unchanged on failure
	public static String signToken(final String token) {
		String signature = token;
		try {
			signature = hmacSha256(token);
			// The result is the hex digest, a dot, then the token, e.g. token t becomes 64 hex
			// characters followed by ".t".
			signature = String.format("%s.%s", signature, token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signature;
	}

	private static String hmacSha256(final String msg) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		// Key and message are both encoded as UTF-8 before hashing, and the 32-byte digest is
		// hex-encoded into 64 characters.
		mac.init(new SecretKeySpec(MediaStorage.getSignKey().getBytes("UTF-8"), "HmacSHA256"));
		byte[] hex = new Hex().encode(mac.doFinal(msg.getBytes("UTF-8")));
		return new String(hex, "UTF-8");
	}
}

package com.lorderel.function.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers for building request parameters.
 */
public class Utils {

	/** URL-encodes the text as UTF-8 for a query or form value; null gives "". */
	public static String toURLEncoded(String text) {
		if (text == null)
			return "";
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}

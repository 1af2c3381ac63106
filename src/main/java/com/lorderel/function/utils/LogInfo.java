package com.lorderel.function.utils;

/**
 * Log output of the connect layer; the same static d / i / e (tag as a String or a Class) as
 * com.lorderel.CustomLib.utils.LogInfo, which does the work.
 */
public class LogInfo extends com.lorderel.CustomLib.utils.LogInfo {

	protected LogInfo() {
	}
}

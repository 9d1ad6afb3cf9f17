/*
 * Loads a native library by name, logs the outcome, and returns whether it loaded instead of
 * throwing.
 */
package app.jni;

import app.util.Logger2;

public class JniLoader {

	public static boolean load(String name) {
		boolean succ = false;
		try {
			System.loadLibrary(name);
			Logger2.logDebug("Success JNI Load : " + name);
			succ = true;
		} catch (UnsatisfiedLinkError e) {
			Logger2.logError("Fail JNI Load : " + e.toString());
		}catch (Exception e) {
			Logger2.logError("Fail JNI Load : " + e.toString());
		}

		return succ;
	}
}

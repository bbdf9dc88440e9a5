package com.galraria.activegs;

/**
 * Starts and pauses the emulator in native code.
 */
public class JNIServicesAccessor
{
	static public void launchEmulator(String url)
	{
		jniLaunchEmulator(url);
	}

	static public void pauseEmulator(boolean pause)
	{
		jniPauseEmulator(pause);
	}

	/**
	 * Bound in the karateka library that BaseApp loads. Calling these before that load throws
	 * UnsatisfiedLinkError.
	 */
	private static native void jniLaunchEmulator(String url);
	private static native void jniPauseEmulator(boolean pause);
}

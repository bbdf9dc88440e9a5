package com.galraria.activegs;

import android.util.Log;

/**
 * Base of the services that native code calls back into.
 */
public class NativeServicesAccessor
{
	/**
	 * The given app is not kept. The constructor only logs.
	 */
	public NativeServicesAccessor(BaseApp theApp)
	{
		Log.d("NativeServicesAccessor", "NativeServicesAccessor");
	}
}

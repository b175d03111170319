package com.ellero.contenedor;

/** What the Android build would have generated for the current program: the telcel flavour with Google services, a debug build. */
public final class BuildConfig {
	public static final boolean DEBUG = true;
	public static final String BUILD_TYPE = "debug";
	public static final String FLAVOR = "telcelGms";
}

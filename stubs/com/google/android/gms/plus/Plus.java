// Stand-in for the Google+ API of Play services (not served here): only what the client is built with.
package com.google.android.gms.plus;

public final class Plus {
	public static final Object API = "Plus.API", SCOPE_PLUS_LOGIN = "plus.login";
}

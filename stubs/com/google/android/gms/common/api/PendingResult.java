// Stand-in for Play services' PendingResult (not served here): hands its result to the callback.
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result> {
	/**
	 * Play services' PendingResult also has await and cancel; this one has neither.
	 */
	void setResultCallback(ResultCallback<R> callback);
}

// Stand-in for PendingResult of com.google.android.gms:play-services-base, whose sign-in client is
// not served (it needs Google Play services): a result that a call delivers later to its callback.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    /** The callback gets the result on the main thread. */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}

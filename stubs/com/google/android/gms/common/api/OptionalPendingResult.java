/* Stand-in for Google Play services: a pending result that may already be done. */
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {
    public boolean isDone() {
        return getResult() != null;
    }

    public R get() {
        return getResult();
    }
}

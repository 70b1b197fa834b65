/* Stand-in for Google Play services (the services app is not on this machine): the outcome of a
 * connection. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorCode == SUCCESS ? null : "error " + errorCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws Exception {
        // Unlike Play services, which does nothing when there is no resolution, this always sends
        // the resolution's intent.
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + errorCode + "}";
    }
}

/* Stand-in for Google Play services: a result that a callback receives once it is set. */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private R result;
    private ResultCallback<R> callback;

    public void setResultCallback(ResultCallback<R> callback) {
        this.callback = callback;
        deliver();
    }

    public void setResult(R result) {
        this.result = result;
        deliver();
    }

    protected R getResult() {
        return result;
    }

    private void deliver() {
        if (result != null && callback != null) {
            ResultCallback<R> once = callback;
            callback = null;
            once.onResult(result);
        }
    }
}

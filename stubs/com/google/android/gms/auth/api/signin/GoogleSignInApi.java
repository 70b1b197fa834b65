/*
 * Stand-in for Google Play services' sign-in API (sign-in needs the Play services app). The sign-in
 * screen's part is the caller's: its result intent carries the account in the EXTRA_ extras, and
 * no account means cancelled. The last account signed in is kept for a silent sign-in until a
 * sign-out or revoke.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID_TOKEN = "idToken";

    private GoogleSignInAccount lastSignedIn;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new GoogleSignInResult(null, new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        lastSignedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID_TOKEN));
        return new GoogleSignInResult(lastSignedIn, new Status(Status.SUCCESS));
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        final OptionalPendingResult<GoogleSignInResult> pending = new OptionalPendingResult<GoogleSignInResult>();
        // Only an account signed in through this object since the process began is found, unlike
        // Play services, which keeps a sign-in across app restarts.
        if (lastSignedIn != null) {
            pending.setResult(new GoogleSignInResult(lastSignedIn, new Status(Status.SUCCESS)));
        } else {
            client.whenConnected(new Runnable() {
                @Override
                public void run() {
                    pending.setResult(new GoogleSignInResult(null, new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED)));
                }
            });
        }
        return pending;
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return forget(client);
    }

    /**
     * Does the same as signOut here; Play services also revokes the scopes the app was granted.
     */
    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return forget(client);
    }

    private PendingResult<Status> forget(GoogleApiClient client) {
        final PendingResult<Status> pending = new PendingResult<Status>();
        client.whenConnected(new Runnable() {
            @Override
            public void run() {
                lastSignedIn = null;
                pending.setResult(new Status(Status.SUCCESS));
            }
        });
        return pending;
    }
}

/*
 * Exercises GoogleSignin against AppActivity under Robolectric, answering the activity-for-result
 * intent in place of the sign-in screen. ShadowAppActivity captures what reaches the native
 * loginCallback, so each test checks the person id, the toast and that list together. setUp nulls
 * lastSignedIn on Auth.GoogleSignInApi and personId on the GoogleSignin singleton and empties the
 * captured logins, because that static and singleton state would otherwise carry over from one
 * test to the next.
 */
package com.google.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.free.bunnyline.TestApp;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Google sign-in with AppActivity running; the sign-in screen's part is played here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class, instrumentedPackages = "org.cocos2dx.cpp")
public class GoogleSigninTest {
    /**
     * Must equal the request code signIn starts the sign-in intent with; the helper asserts this.
     */
    private static final int RC_SIGN_IN = 900001;

    @Before
    public void setUp() throws Exception {
        forget("lastSignedIn", Auth.GoogleSignInApi);
        forget("personId", GoogleSignin.getSingle());
        ShadowAppActivity.logins.clear();
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the field must be declared
     * there, not inherited.
     */
    private static void forget(String field, Object owner) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner, null);
    }

    private static Intent signedInAs(String id) {
        // The id becomes the person id and the display name feeds the success toast text.
        return new Intent().putExtra(GoogleSignInApi.EXTRA_ID, id).putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Bunny");
    }

    /** GoogleSignin.signIn, and the sign-in screen's result handed back to AppActivity. */
    private static void signIn(Activity activity, int resultCode, Intent result) {
        GoogleSignin.getSingle().signIn(activity);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, started.intent.getAction());
        assertEquals(RC_SIGN_IN, started.requestCode);
        // receiveResult calls the activity's onActivityResult with the request code the intent was
        // started with, which is how the result reaches AppActivity.
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
    }

    @Test
    public void signInResultToastsAndReachesTheGameAndTheNextStartSignsInSilently() throws Exception {
        AppActivity activity = TestApp.<AppActivity>launch().get();
        signIn(activity, Activity.RESULT_OK, signedInAs("g-1"));

        assertEquals("g-1", GoogleSignin.getSingle().getPersonId());
        assertEquals("google login is success personName=Bunny", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true), ShadowAppActivity.logins);

        // Only personId is cleared while lastSignedIn stays, so the relaunch must restore the id
        // without any sign-in screen.
        forget("personId", GoogleSignin.getSingle());
        TestApp.launch();
        assertEquals("g-1", GoogleSignin.getSingle().getPersonId());
    }

    @Test
    public void eachOtherInitLetsASignInResultToastAndReachTheGame() throws Exception {
        AppActivity activity = TestApp.<AppActivity>launch().get();
        GoogleSignin signin = GoogleSignin.getSingle();
        // myAct is cleared before each init so the result delivered next depends on that init call
        // alone.
        forget("myAct", signin);
        signin.initSigninConfigure(activity);
        signIn(activity, Activity.RESULT_OK, signedInAs("g-4"));
        assertEquals("google login is success personName=Bunny", ShadowToast.getTextOfLatestToast());
        forget("myAct", signin);
        signin.initSigninConfigureDrive(activity);
        signIn(activity, Activity.RESULT_OK, signedInAs("g-5"));
        forget("myAct", signin);
        signin.initSigninConfigureToken(activity);
        signIn(activity, Activity.RESULT_OK, signedInAs("g-6"));

        assertEquals("g-6", signin.getPersonId());
        assertEquals(Arrays.asList(true, true, true), ShadowAppActivity.logins);
    }

    @Test
    public void aCancelledSignInToastsFailureAndReachesTheGame() throws Exception {
        AppActivity activity = TestApp.<AppActivity>launch().get();
        // A RESULT_CANCELED with no data intent plays a user backing out of the sign-in screen.
        signIn(activity, Activity.RESULT_CANCELED, null);

        assertNull(GoogleSignin.getSingle().getPersonId());
        assertEquals("google login is fail  result statusCode() :12501", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(false), ShadowAppActivity.logins);
    }

    @Test
    public void signOutAndRevokeAccessForgetTheAccount() throws Exception {
        AppActivity activity = TestApp.<AppActivity>launch().get();
        // Idling the main looper runs the work posted by launch before the next step, here and
        // after each relaunch or sign-out.
        shadowOf(Looper.getMainLooper()).idle();
        signIn(activity, Activity.RESULT_OK, signedInAs("g-2"));
        TestApp.launch();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleSignin.getSingle().signOut();
        // personId is cleared by hand so the relaunch has to sign in silently again; a null id
        // afterwards shows no account survived signOut.
        forget("personId", GoogleSignin.getSingle());
        TestApp.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GoogleSignin.getSingle().getPersonId());

        signIn(activity, Activity.RESULT_OK, signedInAs("g-3"));
        // The same check for revokeAccess, after a fresh sign-in so there is an account to revoke.
        GoogleSignin.getSingle().revokeAccess();
        shadowOf(Looper.getMainLooper()).idle();
        forget("personId", GoogleSignin.getSingle());
        TestApp.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GoogleSignin.getSingle().getPersonId());
    }
}

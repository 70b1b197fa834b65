/*
 * Tests GoogleRank's leaderboard flow inside a launched AppActivity. signIn starts a sign-in
 * screen for result, the test feeds that screen's result back to the activity, and the callback
 * given to setRankScore records whether sign-in succeeded. Once the main looper is idled, the API
 * client is connected. The leaderboard screen is then started with the score (420 here) and the
 * board id given to GoogleRankInit. A commit while disconnected connects first, and a later commit
 * plus showLeaderboards shows the new score.
 */
package com.dalrario.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.free.bunnyline.TestApp;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.games.Games;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Google leaderboard: sign-in through AppActivity's results, score submitted and shown. */
@RunWith(RobolectricTestRunner.class)
public class GoogleRankTest {
    private AppActivity activity;
    /**
     * Filled by the callback passed to AppActivity.setRankScore, with one entry per sign-in
     * result.
     */
    private final List<Boolean> signIns = new ArrayList<Boolean>();

    @Before
    public void setUp() throws Exception {
        activity = TestApp.<AppActivity>launch().get();
        GoogleRank.getInstance().GoogleRankInit(activity, "000000000000-placeholder.apps.googleusercontent.com", "board-1");
        AppActivity.setRankScore(420, signIns::add);
    }

    /** GoogleRank.signIn, and the sign-in screen's result handed back to AppActivity. */
    private void signIn(Intent result) {
        GoogleRank.getInstance().signIn();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Checks that the sign-in screen was started with GoogleRank's request code, the code
        // under which its result is handed back.
        assertEquals(GoogleRank.requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    private Intent shownLeaderboard() {
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
        assertEquals("board-1", shown.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        return shown.intent;
    }

    @Test
    public void signInConnectsSubmitsTheScoreAndShowsTheLeaderboard() {
        // A result intent carrying an account id counts as a successful sign-in.
        signIn(new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-1"));
        assertEquals(Arrays.asList(true), signIns);

        // Connecting and showing the leaderboard happen in work posted to the main thread, so the
        // looper must run before either can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GoogleRank.getInstance().mGoogleApiClientplus.isConnected());
        assertEquals(420, shownLeaderboard().getLongExtra(Games.EXTRA_SCORE, 0));
    }

    @Test
    public void aFailedSignInGivesMinusOneAndFalse() {
        // An empty result intent has no account, so the callback gets false.
        signIn(new Intent());
        assertEquals(Arrays.asList(false), signIns);

        // A sign-in result built from a null intent is a failure, and handleSignInResult answers
        // "-1" for it.
        assertEquals("-1", GoogleRank.getInstance().handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(null), 0, null));
    }

    @Test
    public void commitWhileNotConnectedConnectsFirst() {
        GoogleRank.getInstance().commit(7);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(GoogleRank.getInstance().mGoogleApiClientplus.isConnected());
        // Takes the leaderboard opened by the first commit's connection, so the next check sees
        // the one started by showLeaderboards.
        shownLeaderboard();
        GoogleRank.getInstance().commit(7);
        GoogleRank.getInstance().showLeaderboards(activity);
        assertEquals(7, shownLeaderboard().getLongExtra(Games.EXTRA_SCORE, 0));
    }
}

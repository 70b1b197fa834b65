/*
 * Stand-in for Google Play Games (not served). Leaderboards keep the score last submitted to each
 * leaderboard; the intent that shows one carries its id and kept score in the EXTRA_ extras.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Api<Void> API = new Api<Void>("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORE = "score";

    public static final Leaderboards Leaderboards = new Leaderboards() {
        private final Map<String, Long> scores = new HashMap<String, Long>();

        @Override
        public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
                String leaderboardId, int span, int leaderboardCollection) {
            final PendingResult<LoadPlayerScoreResult> pending = new PendingResult<LoadPlayerScoreResult>();
            client.whenConnected(new Runnable() {
                @Override
                public void run() {
                    // Always a success with no score in it; in Play Games the result holds the
                    // player's score on that board.
                    pending.setResult(new LoadPlayerScoreResult() {
                        @Override
                        public Status getStatus() {
                            return new Status(Status.SUCCESS);
                        }
                    });
                }
            });
            return pending;
        }

        @Override
        public void submitScore(GoogleApiClient client, final String leaderboardId, final long score) {
            client.whenConnected(new Runnable() {
                @Override
                public void run() {
                    // Keeps the latest score for each board; Play Games keeps only the player's
                    // best.
                    scores.put(leaderboardId, score);
                }
            });
        }

        @Override
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                    .putExtra(EXTRA_SCORE, keptScore(leaderboardId));
        }

        private long keptScore(String leaderboardId) {
            Long score = scores.get(leaderboardId);
            return score == null ? -1 : score;
        }
    };

    private Games() {
    }
}

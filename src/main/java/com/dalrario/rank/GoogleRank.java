/*
 * Wraps Google Play services sign-in and a games leaderboard in a lazily created singleton.
 * GoogleRankInit must run first: it stores the activity and leaderboard id and builds two clients.
 * One client carries the sign-in API and is used only by signIn to build the sign-in intent. The
 * other carries the Plus and Games APIs, and every leaderboard call goes through it. The host
 * activity passes the sign-in result to handleSignInResult, which stores the score and callback
 * and then calls login. Once the games client connects, OnConnected loads the player's score and,
 * when that load completes, submits the stored score and opens the leaderboard screen. When the
 * client is not connected, commit and showLeaderboards call connect instead, so the connection
 * callback starts the same sequence again.
 */
package com.dalrario.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;

/**
 * Google 排行榜
 */
public class GoogleRank implements GoogleApiClient.OnConnectionFailedListener {


    private String TAG = "www";

    /**
     * Request code passed to startResolutionForResult when a connection failure has a resolution,
     * so the host activity receives that result under this code.
     */
    private static GoogleRank instance;
    private static int RC_SIGN_IN = 9001;
    private static final int REQUEST_LEADERBOARD = 100;

    /**
     * Public and mutable; signIn passes whatever value it holds to startActivityForResult, so the
     * host activity must match the same value.
     */
    public static int requestCode = 10;

    /**
     * Set by handleSignInResult and read later inside OnConnected's result callback, so the value
     * submitted is always the one from the most recent sign-in result.
     */
    private long score;
    private String leaderboard_id;
    private Activity activity;

    public GoogleSignInOptions gso;

    public GoogleApiClient mGoogleApiClientlogin; //登录Google的客户端连接，寻找登陆授权，未授权弹出登陆界面
    public GoogleApiClient mGoogleApiClientplus; //连接上Google plus


    /**
     * Reset to true at the start of every init, and becomes false only if building the options or
     * clients throws.
     */
    public boolean isInit = true;


    private GoogleRank() {
    }

    /**
     * Creates the instance on first call with no synchronization, and every caller shares its
     * clients, activity and stored score.
     */
    public static GoogleRank getInstance() {
        if (instance == null) {
            instance = new GoogleRank();
        }
        return instance;
    }


    /**
     * 初始化
     *
     * @param activity
     * @param client_id      你的web端Id，(在api控制台 web端 client id 中获取)
     * @param leaderboard_id 排行榜Id
     */

    public void GoogleRankInit(final Activity activity, String client_id, String leaderboard_id) {

        // Assigned before the try block, so these two are updated even when building the clients
        // throws.
        this.leaderboard_id = leaderboard_id;
        this.activity = activity;
        try {
            Log.e("www", "isInit = true;");
            isInit = true;
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestIdToken(client_id)
                    .requestProfile()
                    .build();


            // Options for the sign-in client, asking for the games and Plus login scopes along
            // with profile and email.
            GoogleSignInOptions gGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/games"))
                    .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                    .requestProfile()
                    .requestEmail()
                    .build();


            //用于登录认证的GoogleApiClient
            mGoogleApiClientlogin = new GoogleApiClient.Builder(activity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gGoogleSignInOptions)
                    .addApi(Plus.API)
                    .build();

            //配置登录后连接上Google服务器的GoogleApiClient
            mGoogleApiClientplus = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            // Runs on every successful connect, including connects started by
                            // commit, showLeaderboards and login, so each connect leads to a load,
                            // a submit and the leaderboard screen.
                            OnConnected();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            Log.e(TAG, "onConnectionSuspended");
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.e(TAG, "onConnectionFailed" + "  getErrorCode:" + connectionResult.getErrorCode() + "getMessage:" + connectionResult.getErrorMessage());
                            // Only failures with a resolution are handled; other failures are only
                            // logged and the client stays disconnected.
                            if (connectionResult.hasResolution()) {
                                try {
                                    Log.e(TAG, "onConnectionFailed" + "  startResolutionForResult");
                                    connectionResult.startResolutionForResult(activity, RC_SIGN_IN);
                                    OnConnected();
                                } catch (Exception e) {
                                    // If the resolution cannot be started, the client tries to
                                    // connect again, and another failure comes back to this
                                    // listener.
                                    mGoogleApiClientplus.connect();
                                }
                            }
                        }
                    })
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();

        } catch (Exception e) {
            Log.e("www", "isInit = false;");
            // The client fields may be null, or keep values from an earlier init, after an
            // exception here.
            isInit = false;
        }


    }


    /**
     * 登录
     */
    public void login() {
        // If already connected, the load-submit-show sequence runs directly; otherwise connect is
        // called and the onConnected callback runs it.
        if (mGoogleApiClientplus.isConnected()) {
            Log.e(TAG, "OnConnected");
            OnConnected();
        } else {
            Log.e(TAG, "！！！！！！！OnConnected");
            mGoogleApiClientplus.connect();
        }
    }


    /**
     * 登录认证
     */
    public void signIn() {
        // Needs the sign-in client and activity stored by GoogleRankInit; calling this before init
        // throws NullPointerException.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClientlogin);
        activity.startActivityForResult(signInIntent, GoogleRank.requestCode);
    }


    // 登录认证回调
    public String handleSignInResult(GoogleSignInResult result, long score, GoogleRankResultCallBack rankResultCallBack) {
        // The callback and score are stored before the branch, so a later OnConnected submits this
        // score even when this result failed.
        this.rankResultCallBack = rankResultCallBack;
        this.score = score;
        String res = "";
        Log.e(TAG, "handleSignInResult" + result.isSuccess());
        // On success, login starts the connect or leaderboard sequence and the callback receives
        // true at once, before that sequence finishes; on failure the method returns "-1" and the
        // callback receives false, otherwise it returns an empty string.
        if (result.isSuccess()) {
            //当授权成功
            //执行连接加载
            login();
            if (rankResultCallBack != null) {
                rankResultCallBack.resultCallBack(true);
            }
        } else {
            //登录失败处理
            res = "-1";
            if (rankResultCallBack != null) {
                rankResultCallBack.resultCallBack(false);
            }
        }

        return res;
    }

    private GoogleRankResultCallBack rankResultCallBack; //将上一级的回调方法保存，以作二次回调使用

    //连接Play服务器
    public void OnConnected() {
        Log.e(TAG, "-------onConnected------");
        try {
            // Exceptions thrown while starting the load are swallowed, so nothing is shown or
            // submitted in that case.
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClientplus, leaderboard_id, 2, 0)
                    .setResultCallback(
                            new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                                //请求完成后，上传分数并显示
                                @Override
                                public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                                    // scoreResult is not inspected, so submit and show run even if
                                    // the load failed; each of them checks the connection again.
                                    commit(score);//上传游戏分数到Leaderboard
                                    showLeaderboards(activity);//并且弹出Leaderboard列表
                                }
                            });
        } catch (Exception e) {
        }

    }

    //上传游戏分数
    public void commit(long score) {
        try {
            // While disconnected nothing is submitted now; the connect leads to OnConnected, which
            // submits the stored score field rather than this parameter.
            if (!mGoogleApiClientplus.isConnected()) {
                //没有连接谷歌服务器，尝试连接，，自带回调方法，连接成功后会回调上面的“OnConnected”，然后执行排行榜显示
                mGoogleApiClientplus.connect();
            } else {
                Log.i(TAG, "commit " + score);
                // 上传总得分到Leaderboard
                Games.Leaderboards.submitScore(mGoogleApiClientplus, leaderboard_id, score);
            }
        } catch (Exception e) {

        }


    }


    /**
     * 显示排行榜
     */
    public void showLeaderboards(Activity activity) {
        try {
            Log.e(TAG, "showLeaderboards");
            // 检查我们是否已经连接到play serv
            if (mGoogleApiClientplus.isConnected()) {
                //  启动默认内置界面演示 leaderboard
                activity.startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(mGoogleApiClientplus, leaderboard_id),
                        REQUEST_LEADERBOARD);
            } else {
                // Instead of showing the board, this connects; onConnected then runs OnConnected,
                // which submits the stored score before showing the board.
                mGoogleApiClientplus.connect();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Receives the sign-in outcome from handleSignInResult: true on success, false otherwise.
     */
    public interface GoogleRankResultCallBack {
        void resultCallBack(Boolean loginSignResult);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

}

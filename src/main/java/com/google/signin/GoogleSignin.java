/*
 * Wraps Google Sign-In for one host Activity and reports interactive sign-in outcomes to the
 * game's AppActivity. One of the four init methods builds the GoogleApiClient with a chosen set of
 * options and remembers the activity. onStart then connects and tries a silent sign-in, while
 * signIn launches the account picker, whose result comes back through onActivityResult to
 * handleSignInResult. Both result handlers copy the account's token and profile fields into this
 * shared singleton. Separately, startThread runs a worker that posts login data over HTTP once,
 * parses the JSON reply for a game token, and signals a main-thread handler once a token is held.
 */
package com.google.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.game.free.bunnyline.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so the client builders can register this object. Only
 * initSigninConfigureAuthCode registers the connection callbacks, so onConnected and
 * onConnectionSuspended can fire only for the client built there, while every builder registers
 * onConnectionFailed.
 */
public class GoogleSignin implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private final String TAG = "LYTGoogle_SDK";
    /**
     * Created lazily by getSingle with no locking, so the first call should come from a single
     * thread.
     */
    private static GoogleSignin single = null;

    /**
     * Google Play 서비스 오류 대화상자의 요청 코드
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Google Sign-In 의 요청 코드
     */
    private static final int RC_SIGN_IN = 900001;

    // Google API 클라이언트
    private GoogleApiClient mGoogleApiClient;


    /**
     * Set by whichever init method ran last and used as the Toast context in handleSignInResult;
     * it is null until an init method has run.
     */
    private Activity myAct;


    /**
     * The four profile fields are written only on a successful result, by either handler. A later
     * failure or signOut leaves the values from the previous success in place.
     */
    private String personName;
    private String personEmail;
    private String personId;
    private Uri personPhoto;

    private GoogleSignin() {
        Log.d(TAG, "GoogleSignin---create");
    }


    /**
     * 싱글톤으로 사용하기위해 만들었습니다.
     *
     * @return GoogleSignin 를 반환합니다.
     */
    public static GoogleSignin getSingle() {
        // Check-then-create without synchronization; two threads racing here could each build an
        // instance.
        if (single == null)
            single = new GoogleSignin();

        return single;
    }

    private boolean threadStart = false;

    private String idToken = "ddsdddd";

    /**
     * Starts empty so the runnable's length check sends no message until analyzeServerData stores
     * a token from a reply whose code is 100.
     */
    private String gameToken="";

    /**
     * Each call starts a new Thread with the same mRunnable, so the runnable's fields are shared
     * between threads. After release() has nulled mRunnable, the new thread has no target and does
     * nothing.
     */
    public void startThread() {

        Log.d(TAG, "GoogleSignin---startThread------");
        Thread thread = new Thread(mRunnable);
        thread.start();
    }

    /**
     * Removes only mRunnable posts still queued on the main-thread handler; the null check matters
     * because release() clears mHandler.
     */
    public void destroyThread() {
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }


    private final int UPDATE_UI_CODE = 1;
    /**
     * Set to true after the first sendInfoToServer call returns, whether or not the request
     * worked, so later runs skip the send.
     */
    private boolean isSendLogin = false;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though the message is
     * sent from the worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        /**
         * Subclasses must implement this to receive messages.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // UPDATE_UI_CODE is sent only by mRunnable once gameToken is non-empty; any other
            // message is just logged below.
            if (msg.what == UPDATE_UI_CODE) {
                Log.d(TAG, "Callback handleMessage loginForSDK");
                // 인증에 성공했을때의 처리
                // 쓰레드의 작업이 완료 되었으니 쓰레드를 종료시킨다
                destroyThread();
            }

            Log.d(TAG, "handleMessage Message==" + msg.toString());

        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            Log.d(TAG, Thread.currentThread().getName() + " Thread run---------");

            // sendInfoToServer catches its own encoding and I/O exceptions, so it returns normally
            // and the flag is set even when the network call failed; a second startThread will not
            // retry the send.
            if (!isSendLogin) {
                sendInfoToServer();
                isSendLogin = true;
            }

            // Example: a reply of code 100 with token "abc" leaves gameToken with length 3, so one
            // message goes to the handler. The mHandler check keeps a worker that is still running
            // after release() from posting.
            if (gameToken.length() > 0 && mHandler != null) {
                Message message = new Message();
                message.what = UPDATE_UI_CODE;
                message.obj = "updaue";
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * Returns null until a sign-in result has succeeded.
     */
    public String getPersonId() {
        return personId;
    }

    public void onStart(Activity context) {
        Log.d(TAG, "GoogleSignin---onStart---------begin");

        // mGoogleApiClient must already be built by one of the init methods. The result arrives
        // either at once from cached credentials or later through the callback; both go to
        // handleSilentSignInResult.
        mGoogleApiClient.connect();
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSilentSignInResult(result);

            Log.d(TAG, "GoogleSignin---onStart---------isDone is true");
        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.  Cross-device
            // single sign-on will occur in this branch.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    handleSilentSignInResult(googleSignInResult);
                }
            });
            Log.d(TAG, "GoogleSignin---onStart---------isDone is false");
        }
        Log.d(TAG, "GoogleSignin---onStart---------end");
    }


    /**
     * The host activity must forward its results here. Only RC_SIGN_IN is handled; a result
     * carrying PLAY_SERVICES_RESOLUTION_REQUEST from the Play services error dialog is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "GoogleSignin---onActivityResult---------begin");
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        Log.d(TAG, "GoogleSignin---onActivityResult---------end");
    }


    /**
     * Only this init variant checks Play services. Its boolean result is not consulted, so the
     * client is still built after the check shows a dialog, and even after it has called finish()
     * on the activity.
     */
    public void initSigninConfigure(Activity context) {
        Log.d(TAG, "GoogleSignin---initSigninConfigure---------begin");

        // 먼저 google 플레이 서비스를 체크해야한다.
        checkPlayServices(context);

        // [START configure_signin]
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        // [END configure_signin]

        // [START build_client]
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        this.myAct = context;
        // [END build_client]

        Log.d(TAG, "GoogleSignin---initSigninConfigure---------end");

    }


    /**
     * Same client setup as initSigninConfigure, but it adds the drive.appdata scope and skips the
     * Play services check.
     */
    public void initSigninConfigureDrive(Activity context) {
        Log.d(TAG, "GoogleSignin---initSigninConfigureDrive---------begin");

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestEmail()
                .build();


        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        this.myAct = context;

        Log.d(TAG, "GoogleSignin---initSigninConfigureDrive---------end");

    }


    /**
     * ID Token 를 얻기위해 컨피그를 변경한다.
     */
    public void initSigninConfigureToken(Activity context) {
        Log.d(TAG, "GoogleSignin---initSigninConfigureToken---------begin");

        // A bad ID only produces a warning Toast; the options and client are still built with
        // whatever string the resource holds.
        validateServerClientID(context);
        // R.string.server_client_id is the generated int resource id, so this logs that number
        // rather than the configured string.
        Log.d(TAG, "GoogleSignin---initSigninConfigureToken---------server_client_id : " + R.string.server_client_id);

        // [START configure_signin]
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getResources().getString(R.string.server_client_id))
                .requestEmail()
                .build();
        // [END configure_signin]

        // [START build_client]
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        this.myAct = context;
        // [END build_client]

        Log.d(TAG, "GoogleSignin---initSigninConfigureToken---------end");
    }


    /**
     * Unlike the other init variants, it also registers this object for connection callbacks, so
     * onConnected and onConnectionSuspended log only for clients built here.
     */
    public void initSigninConfigureAuthCode(Activity context) {
        Log.d(TAG, "GoogleSignin---initSigninConfigureAuthCode---------begin");

        validateServerClientID(context);

        // 웹 서버의 집권 적으로 사용되고 있는 Google API의 웹 클라이언트 ID --> 서버와 연증시 서버에서 사용하는 auth code를 생성시 필요함
        String serverClientId = context.getResources().getString(R.string.game_web_application_id);

        Log.d(TAG, "GoogleSignin---initSigninConfigureAuthCode---------serverClientId : " + serverClientId);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(context.getResources().getString(R.string.game_web_application_id))
                .requestEmail()
                .build();


        // Like the other init methods' clients, this one connects in onStart. Connection events
        // reach this object through the two listeners registered here.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        this.myAct = context;
        Log.d(TAG, "GoogleSignin---initSigninConfigureAuthCode---------end");
    }

    /**
     * An init method must have run first, or mGoogleApiClient is null here. The chosen account
     * comes back through the host's onActivityResult with RC_SIGN_IN, which must be forwarded to
     * this object.
     */
    public void signIn(Activity context) {
        Log.d(TAG, "GoogleSignin---signIn---------begin");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        context.startActivityForResult(signInIntent, RC_SIGN_IN);
        Log.d(TAG, "GoogleSignin---signIn---------end");
    }

    /**
     * Does nothing while the client is disconnected. The result callback is empty, so the stored
     * token and profile fields are not cleared on sign-out.
     */
    public void signOut() {
        Log.d(TAG, "GoogleSignin---signOut---------begin");

        if (!mGoogleApiClient.isConnected()) {
            Log.d(TAG, "GoogleSignin---signOut---------GoogleApiClient is not Connected");
            return;
        }
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });

        Log.d(TAG, "GoogleSignin---signOut---------end");
    }


    /**
     * Unlike signOut, this makes no isConnected check first, and its empty callback leaves the
     * stored fields untouched.
     */
    public void revokeAccess() {
        Log.d(TAG, "GoogleSignin---revokeAccess---------begin");

        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
        Log.d(TAG, "GoogleSignin---revokeAccess---------end");
    }


    /**
     * Interactive path reached from onActivityResult. Unlike the silent handler, it shows a Toast
     * on success or failure and always calls AppActivity.loginCallback with the success flag, so
     * the game hears about every interactive attempt.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "GoogleSignin---handleSignInResult---------begin");
        Log.d(TAG, "GoogleSignin---handleSignInResult:" + result.isSuccess());
        Log.d(TAG, "GoogleSignin---handleSignInResult result==:" + result.toString());
        Log.d(TAG, "GoogleSignin---handleSignInResult stat==:" + result.getStatus());

        // The status code is turned into a readable name only for the failure log line.
        int statusCode = result.getStatus().getStatusCode();
        String strStatusCode = GoogleSignInStatusCodes.getStatusCodeString(statusCode);

        if (result.isSuccess()) {
            // 로그인 성공
            GoogleSignInAccount acct = result.getSignInAccount();

            // Whatever getIdToken returns, including null, is stored; the log line below reports
            // only whether a value is present.
            this.idToken = acct.getIdToken();
            personName = acct.getDisplayName();
            personEmail = acct.getEmail();
            personId = acct.getId();
            personPhoto = acct.getPhotoUrl();

            Log.d(TAG, "GoogleSignin--isSuccess ---handleSignInResult authCode:" + (this.idToken != null ? "received" : "null"));
            Log.d(TAG, "GoogleSignin---isSuccess ---handleSignInResult:" + acct.toString());

            // myAct is the activity given to the init method called last.
            Toast.makeText(myAct, "google login is success personName=" + personName, Toast.LENGTH_LONG).show();
        } else {
            // does not change the state of your app, then it's a good possibility that
            // it was the user canceling the sign-in attempt

            Log.d(TAG, "GoogleSignin---isFail ---handleSignInResult statusCode== " + statusCode + " strStatusCode== :" + strStatusCode);
            Toast.makeText(myAct, "google login is fail  result statusCode() :" + statusCode, Toast.LENGTH_LONG).show();
        }


        // 결과를 동작에 넘긴다
        AppActivity.loginCallback(result.isSuccess());
        Log.d(TAG, "GoogleSignin---handleSignInResult---------end");
    }


    /**
     * Reached from onStart, either at once from cached credentials or later through the result
     * callback. It copies the same fields as handleSignInResult, but shows no Toast and does not
     * call AppActivity.loginCallback, so the game is not told about silent outcomes.
     */
    private void handleSilentSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "GoogleSignin---handleSilentSignInResult---------begin");
        Log.d(TAG, "GoogleSignin---handleSilentSignInResult:" + result.isSuccess());
        Log.d(TAG, "GoogleSignin---handleSilentSignInResult result==:" + result.toString());
        Log.d(TAG, "GoogleSignin---handleSilentSignInResult stat==:" + result.getStatus());

        int statusCode = result.getStatus().getStatusCode();
        String strStatusCode = GoogleSignInStatusCodes.getStatusCodeString(statusCode);

        if (result.isSuccess()) {
            // 로그인 성공
            GoogleSignInAccount acct = result.getSignInAccount();

            this.idToken = acct.getIdToken();
            personName = acct.getDisplayName();
            personEmail = acct.getEmail();
            personId = acct.getId();
            personPhoto = acct.getPhotoUrl();


            Log.d(TAG, "GoogleSignin--isSuccess ---handleSilentSignInResult authCode:" + (this.idToken != null ? "received" : "null"));
            Log.d(TAG, "GoogleSignin---isSuccess ---handleSilentSignInResult:" + acct.toString());

        } else {
            // does not change the state of your app, then it's a good possibility that
            // it was the user canceling the sign-in attempt

            Log.d(TAG, "GoogleSignin---isFail ---handleSilentSignInResult statusCode== " + statusCode + " strStatusCode== :" + strStatusCode);
        }

        Log.d(TAG, "GoogleSignin---handleSilentSignInResult---------end");
    }


    /**
     * Only logs the failure; no resolution is started, so a failed connection leaves later calls
     * to work with a disconnected client.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Log.d(TAG, "onConnectionFailed:" + connectionResult);

    }

    /**
     * Both connection callbacks only log and change no state.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "GoogleSignin---onConnected------");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "GoogleSignin---onConnectionSuspended------");
    }


    /**
     * server_client_id 가 ".apps.googleusercontent.com" 로 끝나는지 확인하고, 아니면 경고를 띄운다.
     */
    private void validateServerClientID(Activity context) {
        Log.d(TAG, "GoogleSignin---validateServerClientID---------begin");
        // trim() runs before endsWith, so an ID such as "x.apps.googleusercontent.com " with a
        // trailing space passes without a warning.
        String serverClientId = context.getResources().getString(R.string.server_client_id);
        Log.d(TAG, "GoogleSignin---validateServerClientID---------begin 1111111 : " + serverClientId);
        String suffix = ".apps.googleusercontent.com";
        if (!serverClientId.trim().endsWith(suffix)) {
            String message = "Invalid server client ID in strings.xml, must end with " + suffix;

            Log.w(TAG, message);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        Log.d(TAG, "GoogleSignin---validateServerClientID---------end");
    }


    /**
     * GooglePlay Service가 유효하게 있는지를 체크한다. 있을경우엔 True를 없을경우를 False를 반환한다.
     */
    private boolean checkPlayServices(Activity context) {
        Log.d(TAG, "GoogleGcmControl-------------checkPlayServices---begin");
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // There are three outcomes: SUCCESS returns true; a user-resolvable error shows the Play
        // services dialog under request code 9000 and returns false; any other error calls
        // finish() on the activity and returns false.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                Log.d(TAG, "GoogleGcmControl-------------checkPlayServices---end --This device is not supported.");
                // finish() asks the host activity to close, but control still returns to
                // initSigninConfigure, which goes on to build the client.
                context.finish();
            }
            Log.d(TAG, "GoogleGcmControl-------------checkPlayServices---end --false");
            return false;
        }
        Log.d(TAG, "GoogleGcmControl-------------checkPlayServices---end --true");
        return true;
    }


    /**
     * 로그인시 보내야 할 내용을 만든다
     *
     * @return 로그인 시 보내야하는 data 를 반환한다.(현재는 빈 문자열)
     */
    private synchronized String getLoginData() {

        Log.d(TAG, "GoogleSignin---getLoginData---------begin");

        String loginData = "";


        Log.d(TAG, "GoogleSignin---getLoginData---------end");
        Log.d(TAG, "GoogleSignin---getLoginData---------loginData==" + loginData);

        return loginData;

    }


    /***
     * 로그인을 하기위한 서버 전용 송신함수
     */
    public synchronized void sendInfoToServer() {
        // Performs blocking network I/O and is called from mRunnable on the worker thread. Because
        // it is synchronized on this instance, like getLoginData and analyzeServerData, concurrent
        // calls run one at a time.
        Log.d(TAG, "GoogleSignin---sendInfoToServer---------begin");

        /**
         * 송신 데이터를 만든다
         */
        String data = this.getLoginData();

        String encode = "utf-8";

        // params always holds exactly this one entry, so the loop below produces one key=value
        // pair followed by a trailing ampersand.
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", data);

        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;

        StringBuffer sb = new StringBuffer();
        try {

            // The loop plus deleteCharAt needs at least one entry; with none, sb.length() - 1
            // would be -1 and deleteCharAt would throw. Example: data "a b" is encoded as
            // "data=a+b&" and then trimmed to "data=a+b".
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode)).append("&");
                }
            }
            // 마지막 "&" 를 제거한다.
            sb.deleteCharAt(sb.length() - 1);

            Log.d(TAG, "GoogleSignin---sendInfoToServer---------send data:" + sb.toString());

            /**
             * 송신할 내용을 바이트로 변환한다.
             */
            byte[] mydata = sb.toString().getBytes();

            url = new URL("");
            conn = (HttpURLConnection) url.openConnection();
            // The 3000 ms limit applies only to opening the connection; the request body and the
            // response are read under the connection's other timeout settings.
            conn.setConnectTimeout(3000);//타임아웃을 바꾼다.
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");


            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length comes from the byte array rather than the string. URL-encoded output
            // is ASCII, so the two lengths match here.
            conn.setRequestProperty("Content-Length", String.valueOf(mydata.length));
            conn.connect();
            out = conn.getOutputStream();
            out.write(mydata, 0, mydata.length);
            out.flush();

            // getResponseCode completes the request and reads the status line; only 200 leads to
            // reading and parsing the body.
            int responseCode = conn.getResponseCode();

            // 정상적으로 연결 했을 경우에 처리됨
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "GoogleSignin---sendInfoToServer---------is HTTP_OK");

                in = conn.getInputStream();
                // readLine strips line breaks, so a reply spread over several lines is joined
                // without newlines before the JSON is parsed, which JSON allows.
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                sb = new StringBuffer();

                String result;
                while ((result = br.readLine()) != null) {
                    sb.append(result);

                }
                String serverData = sb.toString();
                /**
                 * 1.서버에서 보내준 데이터를 분석한다.*/
                analyzeServerData(serverData);

            } else {
                // 정상적으로 처리하지 못했을경우에 처리됨.

                Log.d(TAG, "GoogleSignin---sendInfoToServer---------is HTTP_FAIL");

            }


        } catch (UnsupportedEncodingException e) {
            // Both catch blocks only clear queued handler posts. The method then returns normally,
            // so mRunnable still marks the send as done and checks gameToken.
            Log.d(TAG, "GoogleSignin---sendInfoToServer---------UnsupportedEncodingException err:" + e.getMessage());
            e.printStackTrace();

            this.destroyThread();

        } catch (java.io.IOException e) {
            Log.d(TAG, "GoogleSignin---sendInfoToServer---------IOException err:" + e.getMessage());
            e.printStackTrace();

            this.destroyThread();

        } finally {
            // The finally block disconnects and closes whichever of conn, in and out were created;
            // failures while closing are only printed.
            if (conn != null)
                conn.disconnect();

            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();

            } catch (java.io.IOException e) {
                e.printStackTrace();
            }


        }

        Log.d(TAG, "GoogleSignin---sendInfoToServer---------end");

    }

    /**
     * Instance field assigned in sendInfoToServer on each call; it is not read anywhere else.
     */
    private URL url = null;

    /**
     * @param serverData 서버에서 보내준 데이터를 분석한다.
     */
    private synchronized void analyzeServerData(String serverData) {
        Log.d(TAG, "GoogleSignin---analyzeServerData------begin");
        Log.d(TAG, "GoogleSignin---analyzeServerData------serverData==" + serverData);


        try {

            JSONObject json = new JSONObject(serverData);


            // optInt returns 0 when "code" is missing or not a number, so such replies take the
            // failure branch. optString returns an empty string when "token" is absent, which
            // leaves gameToken empty and no message is sent.
            if (json.optInt("code") == 100) {
                // 정상 로그인

                gameToken = json.optString("token");
                Log.d(TAG, "GoogleSignin---analyzeServerData---gameToken==" + (gameToken.length() > 0 ? "received" : "empty"));

            } else {
                // 로그인 실패
                Log.d(TAG, "GoogleSignin---analyzeServerData---game login is fail messzge==" + json.toString());


                // A JSON parse error takes the catch below instead of this branch, and gameToken
                // keeps its previous value in that case too.
                this.destroyThread();
            }

        } catch (JSONException e) {
            e.printStackTrace();

            Log.d(TAG, "GoogleSignin---analyzeServerData---------JSONException err:" + e.getMessage());

        }
        Log.d(TAG, "GoogleSignin---analyzeServerData------end");
    }


    /**
     * Clears queued posts first, then nulls the handler and runnable. The mHandler null check in
     * mRunnable keeps a worker that is still running from posting, and any later startThread gets
     * a thread with no target. System.gc() is only a request to the runtime.
     */
    public void release() {
        destroyThread();
        mHandler = null;
        mRunnable = null;
        System.gc();
    }
}

/*
 * Queues up to two report payloads, each paired with a URL, and posts them as JSON from a worker
 * thread. Callers fill the slots with pushData and start a worker with startThread. run waits
 * sleepTime, takes one filled slot under the slots lock and hands it to sendAnalyseDataToServer.
 * The isRun flag is shared by the loop, startThread and destroyThread. A send that gets HTTP 200
 * or throws clears that flag.
 */
package com.dalvodor.count;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends queued report payloads by HTTP POST on a background thread. Holds at most two pending
 * payloads, each with its own target URL.
 */
public class LYTCountNetworkConnect implements Runnable {
	private String TAG = "LYTCountNetWork";
    // 上报数据 进行post 请求
    private boolean isRun = false;
    /**
     * Delay in milliseconds before each pass of run, so a payload pushed within 3 seconds of
     * startThread is still picked up by that pass.
     */
    private int sleepTime = 3000;
    /**
     * First slot, where null means empty; run takes it before nextRequestData whenever both are
     * filled.
     */
    private String requestData;
    /**
     * Second slot, filled only while requestData is held; with both held, further pushes are lost
     * until run empties one.
     */
    private String nextRequestData;
    /**
     * URL paired with requestData; it changes only when requestData is refilled.
     */
    private String urlPath = "";
    private String nextUrlPath = "";
    // Guards the two slots, so that each payload is taken by one thread only.
    private final Object slots = new Object();
    
    public LYTCountNetworkConnect() {
    	Log.d(TAG,"LYTCountNetWork--- NetworkConnect create");
    }

    /**
     * Each payload keeps the path it was pushed with. When both slots are already held, inData is
     * dropped.
     */
    public void pushData(String inData,String path) {
        // A null inData leaves its slot looking empty, so the next push overwrites the path stored
        // with it.
        synchronized (slots) {
            if( requestData == null )
            {
                requestData = inData;
                urlPath = path;
            }
            else if( nextRequestData == null )
            {
                nextRequestData = inData;
                nextUrlPath = path;
            }
        }
    }


    @Override
    public void run() {
    	Log.d(TAG,"LYTCountNetWork---" + Thread.currentThread().getName() + " run isRun : " + isRun);
        // In the usual case this body runs once per startThread; it repeats only while isRun is
        // still true after a pass.
        while( isRun )
        {
            try {
                // Waits sleepTime before touching the slots, giving callers time to push after
                // startThread.
                Thread.sleep(sleepTime);
                // Clearing the flag here makes this pass the last unless the sleep was
                // interrupted; the catch skips this assignment, and the loop then waits again.
                isRun = false;
            } catch(InterruptedException e) {
                e.printStackTrace();
            }

            // The payload is taken out of its slot before it is sent, so no other thread sends it too.
            String path = null, data = null;
            // At most one payload is taken per pass. With both slots filled and a single pass,
            // nextRequestData stays queued until another pass or thread takes it.
            synchronized (slots) {
                if( requestData != null )
                {
                    path = urlPath;
                    data = requestData;
                    requestData = null;
                }
                else if( nextRequestData != null)
                {
                    path = nextUrlPath;
                    data = nextRequestData;
                    nextRequestData = null;
                }
            }
            // With both slots empty the pass ends without any network call.
            if( data != null )
            {
                // The call runs outside the slots lock, so pushData is not blocked while the
                // request is in flight.
                sendAnalyseDataToServer( path,data );
            }
        }
    };

    /**
     * Synchronized on this instance, so worker threads from repeated startThread calls send one at
     * a time. Posts message as the body and only logs the reply; a 200 reply or an exception
     * clears isRun, any other code leaves it.
     */
    public synchronized void sendAnalyseDataToServer( String urlPath,String message) {

            Log.d(TAG,"LYTCountNetWork --NetworkConnect-----sendAnalyseDataToServer ---begin message = " + message);
            HttpURLConnection connection = null;
            OutputStreamWriter out = null;
            InputStream inStream = null;
            String result;
            try {

                // An empty urlPath throws MalformedURLException here, before any connection is
                // opened.
                URL url = new URL(urlPath);
                connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.connect();

                out = new OutputStreamWriter(connection.getOutputStream());
                /**编码问题 请注意**/
                out.write(message);
                out.flush();
                out.close();

                // Reading the response code completes the request; anything but 200, including
                // other 2xx codes, takes the failure branch.
                int code = connection.getResponseCode();

                if (code == HttpURLConnection.HTTP_OK) {

                    Log.d(TAG,"LYTCountNetWork--NetworkConnect-----sendAnalyseDataToServer ---is success" );
                    inStream = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
                    StringBuffer lines = new StringBuffer();
                    String tempStr;
                    // Lines are joined without separators, so a reply with lines "a" and "b" is
                    // logged as "ab".
                    while ((tempStr = rd.readLine()) != null) {
                        lines.append(tempStr);
                    }
                    result = lines.toString();
                    Log.d(TAG,"LYTCountNetWork--NetworkConnect-----sendAnalyseDataToServer ---is success--result:" + result);

                    destroyThread();

                } else {
                    Log.d(TAG,"LYTCountNetWork---NetworkConnect-----sendAnalyseDataToServer ---is fail--");
                    
                }
            } catch (MalformedURLException e) {
                Log.d(TAG,"LYTCountNetWork---NetworkConnect-----sendAnalyseDataToServer ---MalformedURLException err:" + e.getMessage() );
                e.printStackTrace();
                
                destroyThread();
            } catch (IOException e) {
                Log.d(TAG,"LYTCountNetWork---NetworkConnect-----sendAnalyseDataToServer ---IOException err:" + e.getMessage() );
                e.printStackTrace();
                
                destroyThread();
            } finally {

                // Runs on success and failure alike, so the connection is released on every path.
                if (connection != null) {
                    connection.disconnect();
                }
                try
                {
                    if(out != null){
                        out.close();
                    }
                    if(inStream != null){
                        inStream.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            Log.d(TAG,"LYTCountNetWork---NetworkConnect-----sendAnalyseDataToServer ---end");
        
        
    };
    /**
     * Sets isRun before starting the thread so the loop in run is entered; each call starts
     * another thread over the same slots.
     */
    public void startThread() {
    	Log.d(TAG,"LYTCountNetWork---startThread----- isRun " + isRun);
        isRun = true;
        //创建一个线程
        new Thread(this).start();
    }
    /**
     * Only clears the flag; a run that is asleep still finishes its current pass, including any
     * send.
     */
    public void destroyThread()
    {
    	Log.d(TAG,"LYTCountNetWork---destroyThread----- isRun " + isRun);
        isRun = false;
    }

}

/*
 * Keeps a list of pay IDs in a JSON document saved to a fixed text file on external storage,
 * written with DataOutputStream.writeUTF and read back with DataInputStream.readUTF. Callers share
 * one instance from getInstance, and the static localData field holds the last JSON text written
 * so getPayID and resetCurrentPayId can skip the file read. saveCurrentPayId always re-reads the
 * file, puts a pay ID at the front of the list if it is absent and writes the whole document back;
 * resetCurrentPayId removes an ID and writes back. The list sits three levels deep: the top
 * object's payIdList holds an object whose own payIdList holds an object with the idList array.
 */
package com.dalrario.pay.plugin;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LYTSGLocalData extends Activity {
    /**
     * These stream fields are reassigned on every read and save call, so they only hold the
     * streams of the most recent call.
     */
    private FileOutputStream fos = null;
    private FileInputStream fis = null;
    private DataInputStream dis;
    private DataOutputStream dos;
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static LYTSGLocalData instance = null;
    private static String TAG = "LYTSGLD";
    /**
     * Static cache of the JSON text last passed through LYTSaveLocalData or read by
     * saveCurrentPayId; while it is null, getPayID and resetCurrentPayId read the file instead.
     */
    private static String localData = null;

    private LYTSGLocalData() {
    }

    public static LYTSGLocalData getInstance() {
        if (instance == null) {
            instance = new LYTSGLocalData();
        }
        return instance;
    }

    /**
     * Returns the one string stored in the file, or null when the file cannot be opened or read;
     * exceptions are printed, not thrown.
     */
    public String LYTReadLocalData(Activity act) {
        String readData = null;
        try {
            Log.e(TAG, "------------LYTSGLocalData--------- LYTReadLocalData begin  ");
            // Same fixed path that LYTSaveLocalData writes, so the two methods pair up only
            // through this file.
            File file = new File("/sdcard/lyhd/" + "lytsgpay" + ".txt");
            try {
                fis = new FileInputStream(file);
                dis = new DataInputStream(fis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // readUTF reads a two-byte length and then that many bytes of modified UTF-8, so
                // only the first record in the file is returned.
                readData = dis.readUTF();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (dis != null) {
                    dis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "------------LYTSGLocalData--------- LYTReadLocalData end readData  " + readData);
        return readData;
    }

    /**
     * Writes msg as a single writeUTF record after parsing it as JSON; opening a FileOutputStream
     * empties the file first, so if msg is not valid JSON the JSONException is caught and the file
     * is left empty.
     */
    public void LYTSaveLocalData(Activity act, String msg) {
        /**
         * 判断外部存储状态，准备目录和文件
         */
        String storageState = Environment.getExternalStorageState();

        if (storageState != null) {
            String storageDirectory = "/sdcard/lyhd";
            File folder = new File(storageDirectory);
            File file = new File(storageDirectory + "/" + "lytsgpay" + ".txt");
            // Creates the /sdcard/lyhd directory and the empty file when either is missing before
            // any stream is opened.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            /**
             * 创建新的文件输出流
             */
            String path = "/sdcard/lyhd/" + "lytsgpay" + ".txt";
            try {
                fos = new FileOutputStream(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * 将数据写入文件
             */
            dos = new DataOutputStream(fos);
            JSONObject json = new JSONObject(msg);
            Log.e(TAG, "-----LYTSGLocalData-------LYTADSInit--------- json  " + json);
            // The cache is updated before writeUTF, so it holds the new text even if the write
            // then fails.
            localData = json.toString();
            dos.writeUTF(json.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (dos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the innermost object as text when its idList is non-empty, else null; for example
     * {"payIdList":{"payIdList":{"idList":["p1"]}}} gives {"idList":["p1"]}.
     */
    public String getPayID() throws JSONException {
        String data = null;
        if (localData == null) {
            data = LYTReadLocalData(LYTPay.getInstance().getContext());
        } else {
            data = localData;
        }

        Log.e(TAG, "------------getPayID--------- data " + data);
        JSONObject dataJson = new JSONObject(data);
        if (dataJson != null) {
            if (dataJson.has("payIdList")) {
                String payIdListStr = dataJson.getString("payIdList");
                // getString returns the nested value as text, which is then parsed again; the same
                // is done one level further down.
                JSONObject payIdObject = new JSONObject(payIdListStr);
                if (payIdObject.has("payIdList")) {
                    JSONObject mapObj = new JSONObject(payIdObject.getString("payIdList"));
                    // getJSONArray throws JSONException if idList is missing, and that exception
                    // reaches the caller.
                    JSONArray payIdArray = mapObj.getJSONArray("idList");
                    if (payIdArray.length() != 0) {
                        return mapObj.toString();
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * String.replace removes every occurrence of the cut substring, which always equals the
     * literal, so all ", Infinity", then any remaining "Infinity", then all ", null" are deleted;
     * for example "[1, Infinity, null]" becomes "[1]".
     */
    public String removeInvalidValues(String data) {
        String InfinityStr1 = ", Infinity";
        if (data.contains(InfinityStr1)) {
            data = data.replace(data.substring(data.indexOf(InfinityStr1), data.indexOf(InfinityStr1) + InfinityStr1.length()), "");
        }
        String InfinityStr = "Infinity";
        if (data.contains(InfinityStr)) {
            data = data.replace(data.substring(data.indexOf(InfinityStr), data.indexOf(InfinityStr) + InfinityStr.length()), "");
        }
        String nullStr = ", null";
        if (data.contains(nullStr)) {
            data = data.replace(data.substring(data.indexOf(nullStr), data.indexOf(nullStr) + nullStr.length()), "");
        }
        return data;
    }

    /**
     * Always reloads from the file, ignoring the cache, then adds payId to the front of idList if
     * absent; for example ["a","b"] with "c" becomes ["c","a","b"], while with "a" it stays the
     * same.
     */
    public void saveCurrentPayId(String payId) throws JSONException {
        Log.e(TAG, "------------saveCurrentPayId--------- payId " + payId);
        JSONObject dataJson;
        localData = LYTReadLocalData(LYTPay.getInstance().getContext());
        if (localData != null) {
            dataJson = new JSONObject(localData);
        } else {
            dataJson = new JSONObject();
        }
        JSONObject payIdObject;
        if (dataJson != null && dataJson.has("payIdList")) {
            String payIdListStr = dataJson.getString("payIdList");
            payIdObject = new JSONObject(payIdListStr);
            String payidListStr = payIdObject.getString("payIdList");
            // The list text is passed through removeInvalidValues before it is parsed again.
            String result = removeInvalidValues(payidListStr);
            JSONObject payidList = new JSONObject(result);
            if (payidList.has("idList")) {
                JSONArray payIdArray = payidList.getJSONArray("idList");
                // A Map holding a List builds the {"idList": [...]} value that putOpt stores back
                // under payIdList.
                Map<String, List> payIdMap = new HashMap<String, List>();
                List<String> payIDList = new ArrayList<String>();
                for (int i = 0; i < payIdArray.length(); i++) {
                    payIDList.add(payIdArray.getString(i));
                }
                // Duplicate IDs are never added, and a new ID goes to index 0 so the newest comes
                // first.
                if (!payIDList.contains(payId)) {
                    Log.e(TAG, "------------saveCurrentPayId--------- is not contains ");
                    payIDList.add(0, payId);
                }
                payIdMap.put("idList", payIDList);
                payIdObject.putOpt("payIdList", payIdMap);
            } else {
                JSONArray payIdArray = new JSONArray();
                payIdArray.put(0, payId);
                Map<String, List> payIdMap = new HashMap<String, List>();
                List<String> payIDList = new ArrayList<String>();
                for (int i = 0; i < payIdArray.length(); i++) {
                    payIDList.add(payIdArray.getString(i));
                }
                payIdMap.put("idList", payIDList);
                payIdObject.putOpt("payIdList", payIdMap);
            }
        } else {
            JSONArray payIdArray = new JSONArray();
            payIdArray.put(0, payId);
            Map<String, List> payIdMap = new HashMap<String, List>();
            List<String> payIDList = new ArrayList<String>();
            for (int i = 0; i < payIdArray.length(); i++) {
                payIDList.add(payIdArray.getString(i));
            }
            payIdMap.put("idList", payIDList);
            payIdObject = new JSONObject();
            payIdObject.putOpt("payIdList", payIdMap);
        }
        dataJson.putOpt("payIdList", payIdObject);
        // Saving goes through LYTSaveLocalData, which also refreshes the localData cache.
        LYTSaveLocalData(LYTPay.getInstance().getContext(), dataJson.toString());
    }

    /**
     * Removes payId from idList and writes the document back; when the top object has no payIdList
     * key, the data is written back unchanged.
     */
    public void resetCurrentPayId(String payId) throws JSONException {
        Log.e(TAG, "------------resetCurrentPayId--------- payId " + payId);
        String data = null;
        // Unlike saveCurrentPayId, this uses the cached text when present and reads the file only
        // when the cache is null.
        if (localData == null) {
            data = LYTReadLocalData(LYTPay.getInstance().getContext());
        } else {
            data = localData;
        }
        JSONObject dataJson;
        dataJson = new JSONObject(data);
        JSONObject payIdObject;
        if (dataJson != null && dataJson.has("payIdList")) {
            String payIdListStr = dataJson.getString("payIdList");
            payIdObject = new JSONObject(payIdListStr);
            JSONObject payidList = new JSONObject(payIdObject.getString("payIdList"));
            if (payidList.has("idList")) {
                JSONArray payIdArray = payidList.getJSONArray("idList");
                Map<String, List> payIdMap = new HashMap<String, List>();
                List<String> payIDList = new ArrayList<String>();
                for (int i = 0; i < payIdArray.length(); i++) {
                    payIDList.add(payIdArray.getString(i));
                }
                // Entries are removed by index while the loop walks the same list.
                for (int j = 0; j < payIDList.size(); j++) {
                    if (payIDList.get(j).equals(payId)) {
                        payIDList.remove(j);
                    } else if (payIDList.get(j) == null) {
                        payIDList.remove(j);
                    }
                }
                payIdMap.put("idList", payIDList);
                payIdObject.putOpt("payIdList", payIdMap);
            }
            dataJson.putOpt("payIdList", payIdObject);
        }
        Log.e(TAG, "------------resetCurrentPayId--------- dataJson end : " + dataJson);
        LYTSaveLocalData(LYTPay.getInstance().getContext(), dataJson.toString());
    }
}

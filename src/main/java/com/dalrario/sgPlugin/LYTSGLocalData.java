/*
 * Persists the ad configuration as one JSON string in the app's private files directory and
 * answers field lookups from it. LYTSaveLocalData validates and writes the string and keeps a copy
 * in a static field. The getters use that copy when present and otherwise read the file through
 * the plugin's context, then parse it and pull one field. The file is written with writeUTF and
 * read with readUTF, so only content produced by the save method reads back. Lookup failures reach
 * the caller as JSONException.
 */
package com.dalrario.sgPlugin;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although it extends Activity, only its own file and JSON helpers are used here, and the private
 * constructor means instances come from getInstance.
 */
public class LYTSGLocalData extends Activity {
	/**
	 * The streams are fields shared by the read and save methods, reassigned on each call and
	 * closed in their finally blocks.
	 */
	private FileOutputStream fos;
	private DataOutputStream dos;
	private FileInputStream fis ;
	private DataInputStream dis ;
	private static LYTSGLocalData instance;
	private static String TAG = "LYTSGLD";
	/**
	 * Static copy of the last JSON saved in this process; it is null until LYTSaveLocalData parses
	 * its input, and from then on every getter prefers it over the file.
	 */
	private static String localData;
	private LYTSGLocalData(){
	}
	
	public static LYTSGLocalData getInstance(){
		if(instance == null){
			instance = new LYTSGLocalData();		
		}
		return instance;
	}
	
	
	/**
	 * 
	 * read local configuration file
	 * @param context
	 * @return
	 */
	public String LYTReadLocalData(Activity context){
		// Returned unchanged when the file is missing or cannot be read; a getter then fails to
		// parse it and throws JSONException.
		String lytSDKData = "222";
		
		try{

			Log.e(TAG, "------------LYTSGLocalData--------- LYTReadLocalData begin  ");

			File data_file = new File(context.getFilesDir(), "lytsgads.txt");
			
			fis = new FileInputStream(data_file);
			dis = new DataInputStream(fis);
			try{
				// readUTF expects the two-byte length prefix written by writeUTF; a file with
				// other content makes it throw, and that is caught here.
				lytSDKData = dis.readUTF();
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try{
				if(fis != null){
					fis.close();
				}
				if(dis != null){
					dis.close();
				}
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
			
		}
		return lytSDKData;
	}
	
	
	/**
	 * 
	 * write localdata file
	 * @param context
	 * @param Data
	 */
	public void LYTSaveLocalData(Activity context , String Data){
		

			File localDirFile = context.getFilesDir();
			File localFile = new File(localDirFile, "lytsgads.txt");
			// Directory and file creation is attempted only when the storage state is non-null;
			// FileOutputStream below creates the file anyway when it is absent.
			if(Environment.getExternalStorageState() != null){
				if(!localDirFile.exists()){
					localDirFile.mkdirs();
				}
				if(!localFile.exists()){
					try {
						localFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		
			try{

				/* 数据解析 */
				JSONObject json = new JSONObject(Data);
				Log.e(TAG, "-----LYTSGLocalData-------LYTADSInit--------- json  " + json );

				fos = new FileOutputStream(localFile);
				dos = new DataOutputStream(fos);
		
				// localData is set before the write, so it is updated even if writeUTF then fails.
				localData = json.toString();
				// writeUTF accepts at most 65535 encoded bytes; a longer config raises an
				// IOException that is caught, after opening the FileOutputStream has already
				// emptied the file.
				dos.writeUTF(json.toString());

			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}catch (JSONException e) {
				e.printStackTrace();
			}
			finally{

				try{
					// 关闭流
					if(dos != null){
						dos.close();
					}
					if(fos != null){
						fos.close();
					}
					
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		
	}
	
	/**
	 * 
	 * get ads accountId
	 * @return
	 * @throws JSONException
	 */
	public String getAdsAccount() throws JSONException{
		String adsData;
		// Every getter takes its source this way, cached save first and the file otherwise. For
		// example, with localData {"accountId":"a1"} this returns "a1" without touching the file.
		if(localData == null){
			adsData = LYTReadLocalData(LYTSGPlugin.getInstance().getContext());
		}else{
			adsData = localData;
		}
		JSONObject adsJson = new JSONObject(adsData);
		String accountId = adsJson.getString("accountId");
		return accountId;
	}
	
	/**
	 * 
	 * get ads bannerId
	 * @return
	 * @throws JSONException
	 */
	public String getAdsBannerId() throws JSONException{
		String adsData;
		if(localData == null){
			adsData = LYTReadLocalData(LYTSGPlugin.getInstance().getContext());
		}else{
			adsData = localData;
		}
		JSONObject adsJson = new JSONObject(adsData);
		// banner must be an object with an id field; a missing key throws JSONException to the
		// caller rather than returning null.
		String bannerId = adsJson.getJSONObject("banner").getString("id");
		return bannerId;
	}
	
	/**
	 * 
	 * get ads interstialId
	 * @return
	 * @throws JSONException
	 */
	public String getAdsInsertitialId() throws JSONException{
		String adsData;
		if(localData == null){
			adsData = LYTReadLocalData(LYTSGPlugin.getInstance().getContext());
		}else{
			adsData = localData;
		}
		JSONObject adsJson = new JSONObject(adsData);
		String insertitialId = adsJson.getJSONObject("insertitial").getString("id");
		return insertitialId;
	}
	
	/**
	 * 
	 * get ads nativeId
	 * @return
	 * @throws JSONException
	 */
	public String getAdsNativeId() throws JSONException{
		String adsData;
		if(localData == null){
			adsData = LYTReadLocalData(LYTSGPlugin.getInstance().getContext());
		}else{
			adsData = localData;
		}
		JSONObject adsJson = new JSONObject(adsData);
		String nativeId = adsJson.getJSONObject("native").getString("id");
		return nativeId;
	}
	
	/**
	 * 
	 * get ads videoId
	 * @return
	 * @throws JSONException
	 */
	public String getAdsVideoId() throws JSONException{
		String adsData;
		if(localData == null){
			adsData = LYTReadLocalData(LYTSGPlugin.getInstance().getContext());
		}else{
			adsData = localData;
		}
		JSONObject adsJson = new JSONObject(adsData);
		String videoId = adsJson.getJSONObject("video").getString("id");
		return videoId;
	}
	
	/**
	 * 
	 * get ads Channel Type
	 * @return
	 * @throws JSONException
	 */
	public String getAdsChannelType() throws JSONException{
		String adsData;
		if(localData == null){
			adsData = LYTReadLocalData(LYTSGPlugin.getInstance().getContext());
		}else{
			adsData = localData;
		}
		JSONObject adsJson = new JSONObject(adsData);
		// Reads the top-level type field, whereas the id getters read id from a nested object.
		String adsChannelType = adsJson.getString("type");
		return adsChannelType;
	}
	
	/**
	 * 
	 * get ads status
	 * @return
	 * @throws JSONException
	 */
	public String getAdsStatus() throws JSONException{
		String adsData;
		if(localData == null){
			adsData = LYTReadLocalData(LYTSGPlugin.getInstance().getContext());
		}else{
			adsData = localData;
		}
		JSONObject adsJson = new JSONObject(adsData);
		String adsStatus = adsJson.getString("status");
		return adsStatus;
	}
	
	
	
}

/*
 * Checks whether a downloaded message is newer than the one stored on the device and, if so, asks
 * a MessageLoader to load it with a callback built on this service. onStart starts a worker thread
 * only while no check is running, and the check clears the running flag when it ends. During the
 * check a UDP socket on a fixed port stays bound, so a second check cannot bind it.
 * showNotification posts the stored title and content as a notification that opens MainActivity.
 */
package com.syravel.lite_rchotairballoon.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.syravel.lite_rchotairballoon.Downloader;
import com.syravel.lite_rchotairballoon.MainActivity;
import com.syravel.lite_rchotairballoon.R;
import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.wallpaper.MessageLoader;
import com.syravel.wallpaper.AdManager;
import com.syravel.wallpaper.ByteReader;

import java.io.UnsupportedEncodingException;
import java.net.DatagramSocket;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;


public class MessageUpdateService extends Service {
	
	String TAG = "MessageUpdateService";
	private boolean running = false;
	boolean updateAvailable = false;
	/**
	 * Version from the downloaded message; currentVersion holds the device's stored version, and
	 * updateAvailable is set only when this is greater (stored 3, downloaded 4 gives true; 4 and 4
	 * gives false).
	 */
	int version = 0;
	private String title,content;
    private MessageLoader messageLoader = new MessageLoader();
	private Notification notification;
    private NotificationManager notificationManager;
	/**
	 * Never cleared between checks, so if every download attempt fails, the previous check's bytes
	 * are parsed again.
	 */
	byte[] data = null;

	int currentVersion;


	final void checkForUpdate(){		

		Log.d(TAG,"EEEEEEEEEEEEEE111 " + currentVersion + " " +version+ " "+updateAvailable);
		
		// Cleared first so a result from an earlier check cannot trigger a load.
		updateAvailable = false;
		
		DatagramSocket dsocket = null;
		try {
			// Binding fails while another socket holds this port; the check then ends, and the
			// next onStart tries again.
			dsocket = new DatagramSocket(31558);
		} catch (SocketException e2) {
			e2.printStackTrace();
			
			
			Log.d(TAG,"EEEEEEEEEEEEEE  WWWWWW " + currentVersion + " " +version+ " "+updateAvailable);
			running = false;
			return;
		}
		
		Log.d(TAG,"EEEEEEEEEEEEEE222 " + currentVersion + " " +version+ " "+updateAvailable);

		boolean proceed = false;
		byte[] buff = null;
		
		int tries = 0;
		// Up to 100 reads, 3 seconds apart, so the wait for a stored message lasts about five
		// minutes.
		while(tries < 100){
			
			Log.d(TAG,"EEEEEEEEEEEEEE aaa " + tries + " " + currentVersion + " " +version+ " "+updateAvailable);
	
		try {
			buff = ByteReader.readBytes(ImageServiceStub.publicMessagePath());
			if(buff != null){
				proceed = true;
				break;
			}
			// Nothing shown yet on this device: record version 0, read on the next pass
			AdManager.saveMessageVersion(this, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		tries++;//check until we have data	
	
		}
		
		if(proceed){
			String json = null;
			try {
				json = new String(buff);
				JSONObject datajson = new JSONObject(json);
				 // If parsing fails, currentVersion keeps its earlier value, which is 0 on the
				 // first check.
				 currentVersion =  datajson.getInt("version"); 			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			tries = 0;
			// Up to 50 attempts with a 5-second pause after each failure; any call that returns
			// without throwing ends the loop, even with null or empty bytes, which is why both are
			// checked below.
			while(tries < 50){
			
			Log.d(TAG,"EEEEEEEEEEEEEE bbb " + tries + " " + currentVersion + " " +version+ " "+updateAvailable);
			
			try {
			data = Downloader.download(MainActivity.messageUrl);
			break;
		} catch (Exception e) {
			
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
		}
		tries++;//check until we have data
			}	
			
			if(data != null){
				if(data.length > 0){
			
			try {
				// The download is decoded as UTF-8, while the stored file above uses the platform
				// default charset.
				json = new String(data,"utf-8");
										
				JSONObject datajson = new JSONObject(json);
	
				// A missing key throws JSONException and leaves updateAvailable false, though
				// version may already be overwritten.
				version =  datajson.getInt("version"); 			
				title =  datajson.getString("title"); 	
				content =  datajson.getString("content"); 	

				if(version > currentVersion){
					updateAvailable = true;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			}}
		
			
			Log.d(TAG,"EEEEEEEEEEEEEE333 " + currentVersion + " " +version+ " "+updateAvailable);
			
		if(updateAvailable){
			messageLoader.load(MainActivity.messageKey, new MessageUpdateCallbackStub(this));
		}
		}

		// Closing frees the port so the next check can bind it.
		dsocket.close();
		
		running = false;
		
	}
	
	final void showNotification(){

		notificationManager.cancelAll();
		
		Intent intent = new Intent(MessageUpdateService.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		
		notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
		notification.setLatestEventInfo(this, title, content , pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The fixed tag and id make each new notification replace the previous one.
		notificationManager.notify("FFFFFFFF", 54647, notification);
		

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	 @Override  
	 public void onCreate() {  
	  Log.i(TAG,"QQQQQQQQQQ444");
	  super.onCreate(); 
	  notificationManager = (NotificationManager)getApplicationContext().getSystemService(NOTIFICATION_SERVICE);  
	 }  
	 
	 @Override   
	 public void onStart(Intent intent, int startId) {  
	  Log.i(TAG,"QQQQQQQQQQ555");

	  super.onStart(intent, startId); 
	  
	  // Only one check runs at a time; running is reset when a check ends.
	  if(!running){
		  running = true;
		  new UpdateCheckThread(this).start();//check for message update 
	  }
	 
	 }

}

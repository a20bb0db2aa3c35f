/*
 * Checks a remote JSON descriptor for a different app version, then downloads the APK with
 * progress shown in a status-bar notification and opens the package installer once it completes.
 * checkForUpdate fetches and parses the descriptor, setting newVersionFound or checkFailed and
 * storing the download URL. startDownload relies on that URL, deletes any old file and runs
 * downloadApk. showUpdateDialog asks the user, with its OK button handled by
 * UpdateDownloadListener. Every notification uses id 0 and one shared Notification object, and
 * cancelNotifications sets a flag that stops further notification updates without stopping the
 * download.
 */
package com.syravel.lite_rchotairballoon;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.syravel.wallpaper.ByteReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateManager {

	private String downloadUrl;
	private long lastCheckTime;
	private int versionCodeRemote;
	private String premiumPackage;
	private String updateUrl = ImageServiceStub.updateUrl;
	private boolean newVersionFound = false;
	private float downloadProgress = 0;
	private String apkPath = ImageServiceStub.updateApkPath();
	private boolean checkFailed = false;
	private NotificationManager notificationManager = null;
	private Notification notification = null;

	/** Set while an APK download is running. */
	boolean isDownloading = false;

	private boolean downloadFinished = false;

	/**
	 * Fraction shown by the last notification update; progress is redrawn only when it moves more
	 * than 0.01 past this value.
	 */
	private float lastProgress = 0;

	private boolean isCancelled = false;
	private Context context = App.getInstance()
			.getBaseContext();
	private Resources resources = context.getResources();
	private int versionCode;
	private Intent installIntent;
	private Intent viewIntent;
	private PendingIntent pendingIntent;

	/**
	 * If the package lookup fails, versionCode stays 0, so any nonzero remote version_code is
	 * treated as new.
	 */
	UpdateManager() {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Initialize notification.
		notificationManager = (NotificationManager) context
				.getSystemService("notification");

		notification = new Notification();

		final Uri data = Uri.fromFile(new File(apkPath));
		installIntent = new Intent("android.intent.action.VIEW");
		installIntent.setDataAndType(data,
				"application/vnd.android.package-archive");

		PendingIntent.getActivity(context, 0, installIntent, 0);

		viewIntent = new Intent(context, MainActivity.class);
		pendingIntent = PendingIntent.getActivity(context, 0, viewIntent, 0);
	}

	private void downloadApk(String urlString, String path) throws IOException {
		downloadProgress = 0;
		lastProgress = 0;
		FileOutputStream fos = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			conn.setUseCaches(false);
			conn.connect();
			// getContentLength returns -1 when the server sends no length; the length > 0 check
			// then skips the read, and the failure notification is shown below.
			int length = conn.getContentLength();
			ByteReader.prepareFile(new File(path));
			if (length > 0) {
				InputStream is = conn.getInputStream();
				int count = 0;
				byte[] buffer = new byte[1024 * 100];
				fos = new FileOutputStream(path);

				while (true) {
					int n = is.read(buffer);
					if (n <= 0) {
						break;
					}
					fos.write(buffer, 0, n);
					count += n;

					// show download progress
					downloadProgress = (float) count / length;
					// For example, with length 1,000,000 and 102,400 bytes read, progress is
					// 0.1024; that is more than 0.01 past 0, so the notification shows "10%".
					float progressDifference = downloadProgress - lastProgress;
					if (progressDifference > 0.01f) {
						lastProgress = downloadProgress;
						if (!isCancelled) {
							notification.icon = R.drawable.ic_launcher;
							notification.tickerText = null;
							notification.setLatestEventInfo(
									context,
									resources
											.getString(R.string.update_download),
									String.valueOf((int) (downloadProgress * 100))
											+ "%", pendingIntent);

							notification.flags = Notification.FLAG_ONGOING_EVENT;
							notificationManager.notify(0, notification);
						}
					}
				}

				if (length > 0) {
					// The download counts as finished only when the bytes read equal the declared
					// length; a short read leaves downloadFinished false.
					if (length == count) {
						downloadFinished = true;

						if (!isCancelled) {
							notificationManager.cancel(0);

							App.getInstance()
									.getMainActivity()
									.startActivity(installIntent);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any network or file error is swallowed here, so the code falls through to the
			// failure notification.
			e.printStackTrace();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}

		// downloadFinished is not reset in this method; startDownload clears it first, so a
		// previous success cannot hide a failure.
		if (!downloadFinished && !isCancelled) {
			notification.icon = R.drawable.ic_launcher;
			String tickerText = resources.getString(R.string.update_failed);
			notification.tickerText = tickerText;
			notification.setLatestEventInfo(
					context, tickerText, "",
					pendingIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(0, notification);
		}
	}

	public boolean hasNewVersion() {
		return newVersionFound;
	}

	void startDownload() {
		isDownloading = true;
		downloadFinished = false;

		// isCancelled is only ever set, never cleared, so after cancelNotifications no further
		// notifications appear, but downloads still run.
		if (!isCancelled) {
			notification.icon = R.drawable.ic_launcher;

			String tickerText = resources.getString(R.string.app_name) + " "
					+ resources.getString(R.string.update);
			notification.tickerText = tickerText;
			notification.setLatestEventInfo(
					context, tickerText,
					resources.getString(R.string.download) + " "
							+ String.valueOf((int) (downloadProgress * 100))
							+ "%", pendingIntent);

			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notificationManager.notify(0, notification);
		}

		try {
			// delete previous file
			new File(apkPath).delete();
			// downloadUrl is set only by a successful checkForUpdate; before that it is null, and
			// the resulting failure is caught in downloadApk.
			downloadApk(downloadUrl, apkPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared whether or not the download succeeded, because every exception is caught above.
		isDownloading = false;
	}

	public boolean isCheckFailed() {
		return checkFailed;
	}

	/**
	 * Synchronized so that concurrent checks run one at a time and don't interleave their resets
	 * of the shared flags.
	 */
	public synchronized void checkForUpdate() {
		boolean succeed = false;
		checkFailed = false;
		newVersionFound = false;
		byte[] bytes = null;
		// Up to three attempts, sleeping one second after each failure; the first success breaks
		// out. If all three fail, bytes stays null and checkFailed is set.
		for (int i = 0; i < 3; i++) {
			try {
				bytes = Downloader.download(updateUrl);
			} catch (Exception e) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				continue;
			}
			break;
		}

		// parse the update info
		if (bytes != null && bytes.length > 0) {
			try {
				String jsonString = new String(bytes, "utf-8");
				JSONObject messageJson = new JSONObject(jsonString);
				versionCodeRemote = messageJson.getInt("version_code");
				// The values are discarded, but getString throws JSONException when a key is
				// absent, so these keys must be present for the check to succeed.
				messageJson.getString("version_name");
				messageJson.getString("update_message");
				downloadUrl = messageJson.getString("download_url");
				premiumPackage = messageJson
						.getString("premium_package");
				ImageServiceStub.premiumPackage = premiumPackage;

				// Updated only when the whole descriptor parses.
				lastCheckTime = System.currentTimeMillis();

				// Any difference counts, so a remote code lower than the installed one also sets
				// newVersionFound.
				if (versionCodeRemote != versionCode) {
					newVersionFound = true;
				}
				succeed = true;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!succeed) {
			checkFailed = true;
		}
	}

	public long getLastCheckTime() {
		return lastCheckTime;
	}

	public void cancelNotifications() {
		isCancelled = true;
		// cancelAll removes every notification this app has posted, not only id 0.
		notificationManager.cancelAll();
	}

	public void showUpdateDialog(Context context) {
		String title = resources.getString(R.string.found_new_version);
		String message = resources.getString(R.string.update_now_ask);
		new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(resources.getString(R.string.ok),
						new UpdateDownloadListener(this))
				.setNegativeButton(resources.getString(R.string.cancel),
						new DismissListener()).show();
	}


}

/*
 * Each start command downloads on its own thread and stops that command whether or not the
 * download worked. The APK from mogo_link is written to mogo_title + ".apk" in the app's external
 * files dir. After the write, it sends a GET to durl if one is given, then opens the file with the
 * package installer.
 */
package com.wk.game.mang.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.wk.game.mang.controller.MangNetWorkHelper;
import com.wk.game.mang.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an APK (extra mogo_link) into a file named by mogo_title, sends the durl report when
 * one is given, then opens the package installer.
 */
public class UpdateService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		// onStartCommand runs on the main thread, so the network work goes to a new thread.
		new Thread() {
			public void run() {
				try {
					download(intent);
				} catch (IOException e) {
					L.e("AdsMOGO SDK", "UpdateService download fail:" + e.getMessage());
				}
				// Runs after a failure too; stopSelf(startId) leaves the service running if a
				// newer start came in.
				stopSelf(startId);
			}
		}.start();
		// A killed service is not restarted for this download.
		return START_NOT_STICKY;
	}

	private void download(Intent intent) throws IOException {
		// The same title gives the same file, so a second download overwrites the first.
		File apk = new File(getExternalFilesDir(null), intent.getStringExtra("mogo_title") + ".apk");
		InputStream in = new URL(intent.getStringExtra("mogo_link")).openStream();
		FileOutputStream out = new FileOutputStream(apk);
		byte[] buf = new byte[4096];
		// read() returns -1 at the end, and each pass writes up to 4096 bytes.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		String durl = intent.getStringExtra("durl");
		// The report is sent only once the file is fully written.
		if (!TextUtils.isEmpty(durl)) {
			new MangNetWorkHelper().getStatusCodeByGetType(durl);
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// A service has no task of its own, so starting an activity needs NEW_TASK.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}

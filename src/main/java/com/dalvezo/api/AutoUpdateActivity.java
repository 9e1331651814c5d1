/*
 * Downloads an update package to /sdcard/update and hands it to the system installer only when its
 * signing certificates match the running app's. goUpdate stores the URL and target file, then
 * posts message 3 so mHandler, which is created with the activity and runs on its thread, opens
 * the progress dialog. showDownloadDialog starts downloadApkThread. That thread streams the body
 * and posts 1 per chunk, 2 at end of stream, or 4 on an I/O or URL error. mapkname must be set
 * before goUpdate because it names the target file.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalvezo.api.util.AndroidPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class AutoUpdateActivity extends DalveZoBase {
	private Activity ctx;
	private ProgressBar mupdateProgress;
	private Dialog mDownloadDialog;
	private boolean cancelUpdate = false;
	/**
	 * Set when a download starts and cleared only by message 4, so after a successful download a
	 * new goUpdate just re-shows the old dialog.
	 */
	private boolean isDowning = false;
	/**
	 * Written by the download thread and read by mHandler's case 1, as a percentage: 1024 of 4096
	 * bytes gives 25.
	 */
	private int progress;
	public String agentid = "0";
	public boolean isexit = false;
	private String mDownurl;
	public String mapkname;
	private File mDownFile;
	private ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		ctx = this;
		// Publishes the telephony service and content resolver through static fields on
		// AndroidPlatform.
		AndroidPlatform.tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);
		AndroidPlatform.resolver = getContentResolver();
		progressDialog = new ProgressDialog(this);
		// Indeterminate and not cancelable, so the spinner stays until hideLoading or
		// dismissLoading is called; the same instance is reused by every showLoading.
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
	}
    @Override
    public void showLoading(String tips) {
    	progressDialog.setMessage(tips);
    	progressDialog.show();
    }
    @Override
    public void hideLoading(){
    	// hide keeps the dialog for the next showLoading, while dismissLoading removes it.
    	progressDialog.hide();
    }
    public void dismissLoading(){
    	progressDialog.dismiss();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming back means the default finish-on-back never runs for this activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	

	@Override
	public void goUpdate(final String surl) {
		mDownurl = surl;
		// String concatenation turns a null mapkname into a file named "null".
		mDownFile = new File("/sdcard/update/"+mapkname);
		// Routing through the handler builds the dialog on the activity's thread whatever thread
		// calls goUpdate.
		mHandler.sendEmptyMessage(3);
	}

	public void showDownloadDialog(String url) {
		// A running download only re-shows its dialog, so no second thread writes the same file.
		if (isDowning) {	
			mDownloadDialog.show();
		} else {
			isDowning = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("正在下载最新版本,请稍等...");
			LayoutInflater inflater = LayoutInflater.from(ctx);
			View v = inflater.inflate(R.layout.softupdate_progress, null);
			mupdateProgress = v.findViewById(R.id.update_progress);
			builder.setView(v);
			mDownloadDialog = builder.create();
			mDownloadDialog.show();
			new downloadApkThread().start();
		}
	}

	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			// mkdir creates only the last directory level and its result is not checked.
			File tmpFile = new File("/sdcard/update");
			if (!tmpFile.exists()) {
				tmpFile.mkdir();
			}
			try {
                URL url = new URL(mDownurl);
				try {
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(mDownFile);
					double count = 0.0;
					byte buf[] = new byte[256];
					conn.connect();
					if (conn.getResponseCode() >= 400) {
						Toast.makeText(ctx, "连接超时", Toast.LENGTH_SHORT).show();
					} else {
						while (true) {
							if (is == null) {
								break;
							}
							int numRead = is.read(buf);
							count += numRead;
							// Float division of bytes so far by the reported length: 512 of 2048
							// gives 0.25, times 100 is 25.
							progress = (int) (((float) count / length) * 100);
							// Posted before the end check, so the bar also updates after the final
							// read.
							mHandler.sendEmptyMessage(1);
							// read returns -1 at end of stream, which triggers installation
							// through message 2.
							if (numRead <= 0) {
								mHandler.sendEmptyMessage(2);
								break;
							}
							fos.write(buf, 0, numRead);
							if (cancelUpdate)
								break;
						}
					}
					conn.disconnect();
					fos.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					// Message 4 resets isDowning, closes the dialog and shows a failure toast.
					mHandler.sendEmptyMessage(4);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(4);
			}
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				mupdateProgress.setProgress(progress);
				break;
			case 2:
				installApkFile();
				break;
			case 3:
				showDownloadDialog(mDownurl);
				break;
			case 4:
				// Clearing the flag lets the next goUpdate build a new dialog and thread.
				isDowning = false;
				mDownloadDialog.dismiss();
				Toast.makeText(ctx, "更新失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	private void installApkFile() {
		// 只安装与本应用同一签名的安装包
		PackageManager pm = getPackageManager();
		// Returns null when the file cannot be parsed as a package, which the check below treats
		// as a rejection.
		PackageInfo apk = pm.getPackageArchiveInfo(mDownFile.getPath(), PackageManager.GET_SIGNATURES);
		PackageInfo own = null;
		try {
			own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Arrays.equals compares the signature arrays element by element in order, so both must
		// hold the same certificates in the same order.
		if (apk == null || own == null || !Arrays.equals(apk.signatures, own.signatures)) {
			// The rejected file is deleted and the failure path of message 4 runs.
			mDownFile.delete();
			mHandler.sendEmptyMessage(4);
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type lets the system installer open it.
		intent.setDataAndType(Uri.fromFile(mDownFile), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
		// The activity closes once the installer has been started.
		finish();
	}

}

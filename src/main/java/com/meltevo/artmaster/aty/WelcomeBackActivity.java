/*
 * Splash screen that fades in, shows the installed version name and then either moves on to the
 * main screen or walks the user through an in-app update. onStart schedules enterMain after 2.5
 * seconds while updateTask asks the server for the current version. A mismatch cancels that timer
 * through the handler and shows the update dialog. Accepting opens a progress dialog and downloads
 * on a background thread, which reports sizes back to the handler; the handler installs the
 * package once the bar is full. Cancelling, a failed download or a signature mismatch all end in
 * enterMain.
 */
package com.meltevo.artmaster.aty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.ArtMainActivity;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.UpdateInfo;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.artmaster.net.download.DownloadProgressListener;
import com.meltevo.artmaster.net.download.FileDownloader;
import com.meltevo.base.aty.ActivityBase;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class WelcomeBackActivity extends ActivityBase {
	/**
	 * CONNECT_SERVER_ERROR and NEED_UPDATE serve both as handler message codes and as showDialog
	 * ids; DIALOG_DOWNLOAD is used only as a dialog id.
	 */
	private static final int CONNECT_SERVER_ERROR = 0;
	private static final int NEED_UPDATE = 1;
	private static final int DIALOG_DOWNLOAD = 2;
	private static final int SHOW_MESSAGE = 3;
	private static final int HIDE_MESSAGE = 4;
	private String version;
	/**
	 * Filled from updateTask's reply and used as the update dialog's message when that dialog is
	 * first created.
	 */
	private String description;
	/**
	 * Progress bar and percent label live inside the download dialog view, so they stay null until
	 * onCreateDialog builds DIALOG_DOWNLOAD.
	 */
	private ProgressBar pb;
	private static final int sleepTime = 2000;
	private static final int HANDLER_DOWNLOAD = 5;
	private static final int DOWNLOAD_FAILED = -1;
	private TextView resultView;
	private Thread downloadThread;
	/**
	 * Download source taken from the same update reply; download() passes it to the worker thread.
	 */
	private String fileUrl;
	private TextView versionText;

	private RelativeLayout rootLayout;

	/**
	 * Created while the activity is constructed, so it runs on the main thread; the download
	 * thread hands view updates to it as messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CONNECT_SERVER_ERROR:
				showDialog(CONNECT_SERVER_ERROR);
				break;
			case NEED_UPDATE:
				// Cancels the pending timed jump to the main screen so the splash stays up while
				// the user decides.
				handler.removeCallbacks(enterMain);
				showDialog(NEED_UPDATE);
				break;
			case HANDLER_DOWNLOAD:
				// Worked example: size 512 with max 2048 gives 0.25, shown as 25%. The int cast
				// truncates, so 2047 of 2048 shows 99%, and only a full bar reaches the install
				// branch.
				int outputProgressSize = msg.getData().getInt("size");
			
				pb.setProgress(outputProgressSize);
				final int progress = pb.getProgress();
				final int max = pb.getMax();
				final float num = (float) progress / max;
				final int result = (int) (num * 100);
				resultView.setText(result + "%");
				if (progress == max) {
					dismissDialog(DIALOG_DOWNLOAD);
					handler.removeCallbacks(downloadThread);
					install();

				}

				break;
			case DOWNLOAD_FAILED:
				dismissDialog(DIALOG_DOWNLOAD);
				Toast.makeText(WelcomeBackActivity.this, "下载失败", Toast.LENGTH_LONG).show();
				// A failed download still leaves the splash by running enterMain directly on the
				// main thread.
				enterMain.run();
				break;

			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_welcome_back);
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout) this.findViewById(R.id.splash_root);
		
		
		versionText = (TextView) this.findViewById(R.id.tv_version);
		// Shows the installed version name, or the fallback string when the package lookup fails.
		versionText.setText(getVersion());
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(1500);
		rootLayout.startAnimation(aa);
		// The check is asynchronous; if the 2.5 s timer from onStart fires first, the app moves to
		// the main screen without the update prompt.
		updateTask();
	}

	// 检查版本更新
	public void updateTask() {
		// 网络访问
		AsyncNetConnection.Post("http://203.0.113.20/update.php", new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A network failure only shows a message; the timer set in onStart still moves on
				// to the main screen.
				ShowMsg(GetContext().getString(R.string.label_network_err));
				LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtils.e("onSuccess:" + responseString);
				Gson gson = new Gson();
				UpdateInfo model = gson.fromJson(responseString, UpdateInfo.class);
				if (model != null) {
					fileUrl = model.getDowmload_url();
					description = model.getUpdateInfo();
					// Any difference in the version string, older or newer, counts as needing an
					// update; a null server version also differs.
					if (!getVersion().equals(model.getVersion())) {
						handler.sendEmptyMessage(NEED_UPDATE);
					}
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are built once per id and then reused, so NEED_UPDATE reads description
		// only at its first creation.
		Dialog dialog = null;
		switch (id) {
		
		case CONNECT_SERVER_ERROR:
			break;
		case NEED_UPDATE:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.please_update)
					.setMessage(description)
					.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The progress dialog is shown before download so pb and resultView
							// exist when the worker thread sets the maximum.
							showDialog(DIALOG_DOWNLOAD);
							download();
						}
					}).setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							enterMain.run();
						}
					}).create();
			break;
		case DIALOG_DOWNLOAD:
			LayoutInflater inflater = LayoutInflater.from(this);
			View downloadDialog = inflater.inflate(R.layout.dialog, null);
			pb = (ProgressBar) downloadDialog.findViewById(R.id.dilaog_download_pb);
			resultView = (TextView) downloadDialog.findViewById(R.id.dialog_begin_tv);
			dialog = new AlertDialog.Builder(this).setTitle(R.string.dowload).setView(downloadDialog).create();
			break;

		}

		return dialog;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The delay gives the fade-in and update check time to run; onStop removes it so the jump
		// does not fire while the screen is hidden.
		handler.postDelayed(enterMain, 2500);
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(enterMain);
	}

	private Runnable enterMain = new Runnable() {

		@Override
		public void run() {
			// Finishing the splash after starting the main screen keeps back navigation from
			// returning here.
			startActivity(new Intent(WelcomeBackActivity.this, ArtMainActivity.class));
			WelcomeBackActivity.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	};

	private String getVersion() {
		// Starts with a fallback string so a failed package lookup still yields a non-null value.
		String versionName = getResources().getString(R.string.Version_number_is_wrong);
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packinfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;

	}

	
	
	/*
	 * 
	 * 多线程分段下载
	 */
	public void download(final String path, final File saveFile) throws IOException {
		downloadThread = new Thread(new Runnable() {
			public void run() {
				FileDownloader loader = new FileDownloader(WelcomeBackActivity.this, path, saveFile, 3);
				// Setting the maximum to the file length lets each reported downloaded size be
				// used directly as the progress value.
				pb.setMax(loader.getFileSize());// 设置进度条的最大刻度为文件的长度

				try {
					// Each reported size becomes a HANDLER_DOWNLOAD message carrying it under the
					// key size.
					loader.download(new DownloadProgressListener() {
						public void onDownloadSize(int size) {// 可以实时得到文件下载的长度

							Message msg = new Message();
							msg.what = HANDLER_DOWNLOAD;
							msg.getData().putInt("size", size);
							handler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					// Any exception from the download becomes DOWNLOAD_FAILED, which closes the
					// dialog and enters the main screen.
					handler.obtainMessage(DOWNLOAD_FAILED).sendToTarget();
				}
			}
		});
		downloadThread.start();

	}


	private void download() {
		// Downloads only when external storage is mounted; otherwise the dialog opened by the OK
		// button is closed and the app moves to the main screen.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				download(fileUrl, Environment.getExternalStorageDirectory());
			} catch (IOException e) {
				LogUtils.i(e.getMessage());
			}

		} else {
			dismissDialog(DIALOG_DOWNLOAD);
			Toast.makeText(this, "下载失败", Toast.LENGTH_LONG).show();
			enterMain.run();
		}
	}

	private void install() {
		// The package is expected under this fixed name in the external storage root.
		File file = new File(Environment.getExternalStorageDirectory(), "mobilesafe.apk");
		// A file that does not carry this app's package name and signing certificates is deleted
		// instead of installed.
		if (!isSignedLikeThisApp(file)) {
			file.delete();
			Toast.makeText(this, "下载失败", Toast.LENGTH_LONG).show();
			enterMain.run();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Finishes the splash, then hands the file to the system installer through a file URI.
		finish();
		startActivity(intent);
	}

	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		// Parses the archive without installing it; a null result means the file is missing or is
		// not a readable package.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same number of signatures in the same order, each equal by
			// content; for example, one matching certificate against two fails.
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}

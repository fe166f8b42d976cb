/*
 * Downloads one URL to a file on a worker thread and reports progress, completion, failure or
 * cancellation to an IDownFileListener on the main thread. DownFile starts the work, and each
 * attempt goes through retryDownload and downloadFile. Redirects, bad responses and write errors
 * go through checkNetworkAndRetry, which either retries or ends the task. Data is streamed into a
 * temporary ".io" file, which is renamed to the final path only when the stream is complete and
 * the task was not cancelled. The cancel flags are static, so they are shared by every instance.
 */
package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.HttpUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DownLoadUtils {
	public String TAG = "DownLoadUtils";
	public String url = "";
	public boolean usePost = false;

	/**
	 * 下载状态的监听者
	 */
	public IDownFileListener listener;
	/**
	 * 要下载文件的路径
	 */
	public String fileName;
	/**
	 * 是否取消任务的下载.
	 */
	public static boolean cancelAll = false;
	/**
	 * Static like cancelAll, so setCancel on any instance stops every running download, and
	 * DownFile on any instance clears it again.
	 */
	public static boolean canceled = false;

	public Context context;

	public final int maxRetries = 3;

	/**
	 * Always passed to onFailed as the reason, whatever caused the failure.
	 */
	public final static int RESULT_NET_UNCONNECTED = -1;

	/**
	 * 下载中进度的回调
	 */
	public final int MSG_PROGRESS = 8000;
	/**
	 * 下载错误回调
	 */
	public final int MSG_FAILED = -MSG_PROGRESS;
	/**
	 * 提前停止的回调
	 */
	public final int MSG_CANCELED = -MSG_PROGRESS - 1;
	/**
	 * 下载完成的回调
	 */
	public final int MSG_FINISHED = 2000;
	/**
	 * Posts to the main looper, so listener callbacks run on the UI thread while the download
	 * itself runs on a pool thread. The failed and cancelled constants are -8000 and -8001, which
	 * keeps all four message codes distinct.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_PROGRESS:
				listener.onProgress(msg.arg1, msg.arg2);
				break;
			case MSG_FINISHED:
				listener.Finished(msg.arg1, (String) msg.obj);
				break;
			// Reads taskId from the field, not from msg. The cast holds only because MSG_FAILED is
			// sent only when listener is an IDownListener.
			case MSG_FAILED:
				((IDownListener) listener).onFailed(taskId,
						RESULT_NET_UNCONNECTED);
				break;
			case MSG_CANCELED:
				listener.Canceled(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	@Deprecated
	public DownLoadUtils(long taskId, String url, String fileName) {
		this(null, taskId, url, fileName);
	}

	public DownLoadUtils(Context _context, long taskId, String url,
			 String filename) {
		// Only the application context is kept. A null context turns off the network check, the
		// User-Agent header and the default download directory.
		this.context = _context != null ? _context.getApplicationContext()
				: null;
		this.taskId = taskId;
		this.url = url;
		if (!TextUtils.isEmpty(url)) {
			// Removes every space in the URL, not just the spaces at its ends.
			this.url = this.url.replace(" ", "").trim();
		} else {
			LogUtil.e(TAG, "DownLoadUtils param url:" + url);
		}
		this.fileName = filename;
	}

	/**
	 * 是否使用 POST 方式下载.
	 * 
	 * @param post
	 */
	public void setMethod(boolean post) {
		usePost = post;
	}

	/**
	 * Starts at 1 and is raised before each attempt, so the first request runs with 2. Failures
	 * retry at 3 and 4, and after that check (4 > 3) ends the task, which gives three attempts in
	 * all.
	 */
	public int repeatIndex = 1;// 记录当前的重复下载次数

	/**
	 * 
	 * @param listener
	 *            下载的状态回调,不能为空
	 */
	public void DownFile(IDownFileListener listener) {
		repeatIndex = 1;
		canceled = false;
		cancelAll = false;
		this.listener = listener;
		// With a null listener, nothing runs and nothing is reported.
		if (listener != null) {
			// The prefix test also accepts "https". Any other URL is reported as cancelled at
			// once.
			if (!TextUtils.isEmpty(url)
					&& (url.toLowerCase()
							.startsWith("http".toLowerCase()) || url
							.toLowerCase().startsWith("ftp".toLowerCase()))) {
				ThreadPoolUtils.execute(new Runnable() {
					@Override
					public void run() {
						if (isCanceled() || isAllCancelled())
							return;
						progress = 0;
						retryDownload();
					}
				});
				return;
			}
			LogUtil.e(TAG, "DownFile: url is error,url: " + url);
			mHandler.obtainMessage(MSG_CANCELED, (int) taskId, 0).sendToTarget();
		}
	}

	/**
	 * Retries the download, or reports failure/cancellation when there is no
	 * network or the retries are used up.
	 */
	private void checkNetworkAndRetry() {
		// No network is checked before the retry limit, so an offline device fails or cancels
		// right away without spending its retries.
		if (context != null && CoreUtils.checkNetworkInfo(context) == 0) {
			// No network: report failure if the task is still active
			if ((listener instanceof IDownListener) && shouldContinue()) {
				mHandler.obtainMessage(MSG_FAILED, (int) taskId, RESULT_NET_UNCONNECTED)
						.sendToTarget();
				return;
			}
			LogUtil.i(TAG, "onRepeatdo:  " + listener);
			// Otherwise report cancellation
			mHandler.obtainMessage(MSG_CANCELED, (int) taskId, 0).sendToTarget();
		} else {
			if ((repeatIndex > maxRetries) || !shouldContinue()) {
				LogUtil.i(TAG, "onRepeatdo:  mRepeatIndex:" + repeatIndex);
				mHandler.obtainMessage(MSG_CANCELED, (int) taskId, 0).sendToTarget();
				return;
			}
			// Wait one second before retrying
			try {
				// One second pause between attempts. The retry runs nested inside the failing
				// downloadFile call.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			retryDownload();
		}
	}

	public long fixedLength = 0;
	public int interval = 1;
	public int itemTime = 40;

	
	/**
	 * 多段下载回调设置
	 * @param InfLength//真实文件大小， 其可能会与服务器返回的大小不一致
	 * @param intervaltimes// 分完后, 就会回调多少次
	 * @param itemTimes// 返回的间隔，单位:ms 
	 */
	public void setConfig(long InfLength, int intervaltimes, int itemTimes) {
		this.fixedLength = InfLength;
		// For example, intervaltimes 4 gives interval 25, so a progress report comes about every
		// 25 percent. Values of 1 or less, or 100 or more, leave interval unchanged. itemTimes is
		// not clamped here, unlike in setItemTime.
		if (intervaltimes > 1 && intervaltimes < 100) {
			interval = 100 / (intervaltimes);
		}
		itemTime = itemTimes;
	}

	/***
	 * 进度回调间隔设置 
	 * @param interval 
	 */
	public void setInterval(int interval) {
		this.interval = Math.min(20, Math.max(1, interval));
	}

	/***
	 * 进度回调时间间隔设置
	 * @param take
	 */
	public void setItemTime(int take) {
		this.itemTime = Math.min(1000, Math.max(50, take));
	}

	public int progress = 0;

	public long taskId;

	private void retryDownload() {
		LogUtil.i(TAG, "downloadFileTask:" + url + " >" + usePost);
		repeatIndex++;
		downloadFile();
	}

	public static void forceCancelAll() {
		cancelAll = true;
	}

	private void downloadFile() {
		InputStream stream = null;
		HttpURLConnection conn = null;

		try {
			conn = HttpUtils.getHttpUrlConnection(url);

			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-type",
					"application/x-java-serialized-object");
			if (context != null)
				try {
					conn.setRequestProperty("User-Agent",
							WebSettings.getDefaultUserAgent(context));
				} catch (Exception e) {
					Log.w(TAG, "onHttpUrlConnection: " + e);
				}

			conn.setRequestMethod(usePost ? "POST" : "GET");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setChunkedStreamingMode(0);
			conn.setConnectTimeout(100000);
			conn.setReadTimeout(300000);
			// Redirects are followed by hand below, so each hop uses up a retry.
			conn.setInstanceFollowRedirects(false);
			conn.connect();

			int responseCode = conn.getResponseCode();
			LogUtil.i(TAG, "downloadFileTask: responseCode:" + responseCode
					+ " mUrl:" + url);
			if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
					|| responseCode == HttpURLConnection.HTTP_MOVED_PERM
					|| responseCode == HttpURLConnection.HTTP_SEE_OTHER
					|| responseCode == 307 || responseCode == 308) {
				String redirectUrl = conn.getHeaderField("Location");
				LogUtil.i(TAG, "downloadFileTask: redirectUrl " + redirectUrl);
				if (redirectUrl != null && !redirectUrl.isEmpty()) {
					// The new URL also changes the MD5-based file name chosen by buildFilePath.
					url = redirectUrl;
					if (repeatIndex > maxRetries) {
						mHandler.obtainMessage(MSG_CANCELED, (int) taskId, 0)
								.sendToTarget();
						return;
					}
					retryDownload();
					return;
				}
				// A redirect without a Location header ends the attempt with no callback.
				return;
			} else if (responseCode >= 200 && responseCode < 300) {
				String filePath = buildFilePath(url, fileName);
				if (TextUtils.isEmpty(filePath)) {
					LogUtil.w(TAG, "onHttpUrlConnection: " + filePath);
					mHandler.obtainMessage(MSG_CANCELED, (int) taskId, 0)
							.sendToTarget();
					return;
				}

				// 先写入临时 .io 文件，完成后再重命名为目标文件
				File file = prepareFile(filePath);
				stream = conn.getInputStream();
				// Pull content length from response if we haven't set one
				if (fixedLength <= 0) {
					// getContentLength is -1 when the server sends no length. In that case every
					// computed percentage is negative, so no progress is reported.
					contentLength = conn.getContentLength();
				} else {
					contentLength = fixedLength;
				}
				boolean success = writeStream(stream, contentLength, file);
				if (success) {
					// writeStream returns true even when a cancel stopped its loop, so the flags
					// are checked again here before keeping the file.
					if (canceled || cancelAll) {
						LogUtil.i(TAG, "onHttpUrlConnection: " + cancelAll + " "
								+ canceled);
						mHandler.obtainMessage(MSG_CANCELED, (int) taskId, 0)
								.sendToTarget();
						file.delete();
					} else {
						File mFileBackup = new File(filePath);
						// Any existing target is removed first, so the rename replaces an older
						// download of the same path.
						if (mFileBackup.exists())
							mFileBackup.delete();
						if (file.renameTo(mFileBackup)) {
							mHandler.obtainMessage(MSG_FINISHED, (int) taskId, 0,
									mFileBackup.getAbsolutePath()).sendToTarget();
						} else {
							LogUtil.i(
									TAG,
									"renameto failed:" + file.getAbsolutePath()
											+ " targetFile:"
											+ mFileBackup.getAbsolutePath());
							checkNetworkAndRetry();
						}
					}
				} else {
					checkNetworkAndRetry();
				}
				return;

			} else {
				// A 405 switches between GET and POST for the next attempt, and a 411 forces GET.
				// A 404 or 502 sets repeatIndex to 8, above maxRetries, so the check that follows
				// cancels without retrying.
				if (responseCode == 405) {
					usePost = usePost ? false : true;
				} else if (responseCode == 411) {
					usePost = false;
				} else if ((responseCode == 404) || (responseCode == 502)) {
					repeatIndex = maxRetries + 5;
				}

				throw new Exception("responscode:" + responseCode + " url:"
						+ url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
				// Nulled so the finally block does not disconnect a second time.
				conn = null;
			}
			checkNetworkAndRetry();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	private File prepareFile(String filePath) {
		// The temp file is the target path plus ".io".
		File mFile = new File(filePath + ".io");
		if (mFile.exists()) {
			try {
				mFile.delete();
				mFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mFile;
	}

	private boolean writeStream(InputStream stream, long length, File file) {
		byte[] buffer = new byte[1024 * 4];
		int len = 0;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			long transferredLength = 0;
			final long scale = 100L;
			int limit = 0;
			long time = 0;
			// The cancel flags are read between buffer reads, so a cancel stops the copy after at
			// most one more 4 KB write.
			while ((len = stream.read(buffer)) != -1 && shouldContinue()) {
				transferredLength += len;
				fos.write(buffer, 0, len);
				// For example, 250 of 1000 bytes gives 25. A report is sent only when the value is
				// at least interval above the last one, more than itemTime ms have passed, and the
				// value is higher than progress.
				int current = (int) ((transferredLength * scale) / ((float) length));
				if (current >= interval + limit
						&& (System.currentTimeMillis() - time) > itemTime
						&& current > progress && progress < 100) {
					limit = current;
					progress = current;
					time = System.currentTimeMillis();
					// Drops any progress message not yet delivered, so the listener sees only the
					// latest value.
					mHandler.removeMessages(MSG_PROGRESS);
					mHandler.obtainMessage(MSG_PROGRESS, (int) taskId, progress)
							.sendToTarget();
				}
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	private boolean shouldContinue() {
		return !cancelAll && !canceled;
	}

	/**
	 * 获取设置的文件总大小
	 */
	public long contentLength = 0;

	public long getContentLength() {
		return contentLength;
	}

	/**
	 * 请求结束
	 */
	public void setCancel() {
		canceled = true;
	}

	private String buildFilePath(String url, String filename) {
		// An absolute name is used as it is. Any other name is saved in the app's external
		// Downloads directory as "<md5 of url>_.<filename>".
		if (!TextUtils.isEmpty(filename) && filename.startsWith("/")) {
			// 相信外部, 这是绝对路径
			return filename;
		}
		if (context != null) {
			File dl = context
					.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			ensureNoMedia(dl);
			return new File(dl.getAbsolutePath(), String.format("%s_.%s",
					MD5.getMD5(url), filename)).toString();
		} else {
			// A null result makes downloadFile report the task as cancelled.
			return null;
		}
	}

	/**
	 * Creates the directory if needed and adds an empty ".nomedia" file, so Android's media
	 * scanner skips downloaded files.
	 */
	private void ensureNoMedia(File dl) {
		if (!dl.exists()) {
			dl.mkdirs();
		}
		File nm = new File(dl, ".nomedia");
		if (!nm.exists()) {
			try {
				nm.createNewFile();
			} catch (IOException ignored) {
			}
		}
	}

	public static boolean isAllCancelled() {
		return cancelAll;
	}

	public static boolean isCanceled() {
		return canceled;
	}

}

/*
 * Downloads one file through the system DownloadManager while showing a horizontal progress
 * dialog. onPreExecute opens the dialog, or marks the task failed when the file name or URL is
 * empty. doInBackground enqueues the request into the public Downloads directory and polls its
 * status, sending percentages or two negative flag values through publishProgress.
 * onProgressUpdate turns these into dialog state, and onPostExecute closes the dialog. The
 * dialog's Cancel button cancels the task, which ends the poll loop, and onCancelled then removes
 * the queued download.
 */
package dorvovia.app1111;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.lorderel.CustomLib.utils.LogInfo;

import dorvovia.app1111.Utils.Utils;

/**
 * <p>下載檔案</p>
 *
 * <p>使用事項
 * <ul>
 * <li>檔名與網址由建構子設定，任一為空時不會下載</li>
 * </ul>
 * </p>
 */

public abstract class DownloadFileAsyncTask extends AsyncTask<Void, Integer, Boolean> {

  /**
   * Set in doInBackground and reused by onCancelled to remove the download.
   */
  private DownloadManager manager;
  private DownloadManager.Request request;
  private long mDownloadId;

  /**
   * Holds the COLUMN_LOCAL_URI string, which is a URI rather than a plain path, refreshed on every
   * poll.
   */
  private String mFileLocalPath;

  private ProgressDialog mProgressDialog;

  private String mFilename;
  private String mFileUrl;
  private Context mContext;

  /**
   * Both flags are negative, so onProgressUpdate can tell them apart from percentages in the range
   * 0 to 100.
   */
  private final int FLAG_DOWNLOADED = -1; // 下載完成
  private final int FLAG_FINISH = -2;

  /**
   * Set on the UI thread in onPreExecute and read first thing in doInBackground.
   */
  private boolean isDownloadFailed = false;

  public DownloadFileAsyncTask(String filename, String fileUrl, Context context) {
    mContext = context;
    setFileInfo(filename, fileUrl);
  }

  private void closeProgressDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  private void openProgressDialog() {
    // Dismisses any dialog that is still showing, so two dialogs never stack.
    closeProgressDialog();

    mProgressDialog = new ProgressDialog(mContext);
    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    mProgressDialog.setTitle(mContext.getString(R.string.download_file));
    mProgressDialog.setMessage(mFilename);

    // The dialog is not cancelable, so the back key cannot close it; the Cancel button is the way
    // to stop it.
    mProgressDialog.setCancelable(false);
    mProgressDialog.setIndeterminate(true);
    mProgressDialog.setMax(100);

    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.btn_cancel),
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(final DialogInterface dialog, final int which) {
                // cancel(true) interrupts the worker, but sleep swallows the interrupt, so the
                // loop actually stops on its isCancelled check.
                DownloadFileAsyncTask.this.cancel(true);
                dialog.dismiss();
              }
            });

    mProgressDialog.show();
  }

  private void setFileInfo(String filename, String fileUrl) {
    // If either value is empty, both fields keep their earlier values (null on the first call),
    // and onPreExecute then marks the task failed.
    if (!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(fileUrl)) {
      LogInfo.d(DownloadFileAsyncTask.class, "Name: " + filename + ", URL: " + fileUrl);
      mFilename = filename;
      mFileUrl = fileUrl;
    }
  }

  /**
   * 休眠式
   * @param millis
   */
  private void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  protected long getDownloadId() {
    return mDownloadId;
  }

  protected String getFileLocalPath() {
    return mFileLocalPath;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Switches the dialog to determinate so the 0 to 100 bar is shown once progress arrives.
    if (!TextUtils.isEmpty(mFilename) && !TextUtils.isEmpty(mFileUrl)) {
      openProgressDialog();
      mProgressDialog.setIndeterminate(false);
    }
    else {
      isDownloadFailed = true;
    }
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    if (isDownloadFailed) {
      return false;
    }

    // Any exception while building or enqueuing the request, such as a malformed URL, ends the
    // task with false.
    try {
      manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
      request = new DownloadManager.Request(Uri.parse(mFileUrl));
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 下載中及完成後皆顯示通知
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFilename); // 設定下載檔案的路徑
      request.setMimeType(Utils.getUtils(mContext).getMimeType(mFilename)); // 設置MIME類型
      mDownloadId = manager.enqueue(request);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(mDownloadId);

    while (!isCancelled()) {
      Cursor cursor = manager.query(query);
      // No row means the download is gone, for example removed from the system list, so the task
      // fails.
      if (!cursor.moveToFirst()) {
        cursor.close();
        return false;
      }

      mFileLocalPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

      // bytesDownloaded is read from the total-size column and bytesWritten from the bytes-so-far
      // column, so the percentage below is so-far over total.
      int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
      int bytesWritten = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

      int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

      cursor.close();

      switch (status) {
        // Pending and paused states poll again at once, without sleeping.
        case DownloadManager.STATUS_PENDING:
        case DownloadManager.STATUS_PAUSED:
          break;

        case DownloadManager.STATUS_RUNNING:
          // Multiplying as a long keeps bytes times 100 from overflowing int for files over about
          // 21 million bytes; for example, 300 of 1200 bytes gives 30000 / 1200 = 25.
          publishProgress((int) ((bytesWritten * (long) 100) / bytesDownloaded));
          sleep(500);
          break;

        case DownloadManager.STATUS_SUCCESSFUL:
          // Fills the bar, waits, switches back to indeterminate, waits again, then reports
          // success.
          publishProgress(FLAG_DOWNLOADED);
          sleep(1000);
          publishProgress(FLAG_FINISH);
          sleep(1000);
          return true;

        case DownloadManager.STATUS_FAILED:
          return false;
      }
    }

    // Reached only when the task was cancelled during polling.
    return false;
  }

  @Override
  protected void onCancelled(Boolean result) {
    super.onCancelled(result);

    // Removes every download row matching the stored id, which also drops the partial file from
    // DownloadManager.
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(mDownloadId);
    Cursor cur = manager.query(query);
    while (cur.moveToNext()) {
      long id = cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_ID));
      manager.remove(id);
    }
    cur.close();
  }

  @Override
  protected void onPostExecute(Boolean result) {
    super.onPostExecute(result);
    // On cancel this method is not called; the Cancel button's own dismiss closes the dialog
    // instead.
    closeProgressDialog();
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    super.onProgressUpdate(values);

    // Updates that arrive after the dialog is closed are ignored.
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      int progress = values[0];
      if (progress >= 0) {
        mProgressDialog.setProgress(progress);
      }
      else if (progress == FLAG_DOWNLOADED) {
        mProgressDialog.setProgress(mProgressDialog.getMax());
      }
      else if (progress == FLAG_FINISH) {
        mProgressDialog.setIndeterminate(true);
      }
    }
  }
}

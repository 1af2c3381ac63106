/*
 * Runs one HTTP request on a background thread and hands the outcome to a listener on the UI
 * thread. doInBackground picks a path by mType: a GET through the one-argument getResultFromUrl,
 * or a body-sending request through the three-argument one, which writes either a UTF-8 string or
 * a multipart upload built from UploadData. Both paths fill a ResultHttpData with the status code
 * and the body or status message, and the sending path also records a response time. setHeader
 * must be called before execute, since the worker thread reads bodyType and mHeader. Failures come
 * back as codes, not exceptions: 0 for I/O errors, and -1 for a timeout on the sending path.
 */
package com.lorderel.function.connect;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.lorderel.api.data.UploadData;
import com.lorderel.function.utils.ConnectUtils;
import com.lorderel.function.utils.LogInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * No AsyncTask generic carries data; the outcome is passed through the result field, which is
 * written in doInBackground and read in onPostExecute, and as an AsyncTask each instance can be
 * executed only once.
 */
public class HttpConnect extends AsyncTask<Void, Void, Void> {
	private static String TAG = "HttpConnect";
	/**
	 * Milliseconds, used as both the connect timeout and the read timeout, so a stalled server
	 * blocks the worker for about 30 s at each stage.
	 */
	private final int TIMEOUT = 30000;
	private ConnectListener mListener;
	private ResultHttpData result;
	private UploadData mUploadData;
	private ProgressListener mProgListener;
	private String mUrl;
	private String mData;
	private int mTag;
	private int mType;
	private final String crlf = "\r\n";
	private final String twoHyphens = "--";
	/**
	 * Each multipart part starts with "--" + boundary + CRLF and the body ends with "--" +
	 * boundary + "--", so this value must match the one sent in the multipart Content-Type header.
	 */
	private final String boundary = "***************";
	private String mHeader = "";
	/**
	 * Picks the method on the sending path only: POST (0), PUT (1), PATCH (2); any other value
	 * falls back to POST.
	 */
	private int bodyType = 0;
	public final static int POST = 0;
	public final static int PUT = 1;
	public final static int PATCH = 2;

	/**
	 * mHeader is sent as a Bearer token only when mType is CT_JOB_NINE_STAR_H and the string is
	 * non-empty.
	 */
	public void setHeader(int bodyType, String mHeader) {
		this.mHeader = mHeader;
		this.bodyType = bodyType;
	}

	public HttpConnect(String url, String data, ConnectListener lis, int tag,
			int type) {
		this(url, data, lis, null, tag, type, null);
	}

	public HttpConnect(String url, String data, ConnectListener lis,
			UploadData uploadData, int tag, int type) {
		this(url, data, lis, uploadData, tag, type, null);
	}

	/**
	 * lis must not be null, because onPostExecute calls it without a check.
	 */
	public HttpConnect(String url, String data, ConnectListener lis,
			UploadData uploadData, int tag, int type, ProgressListener prog_lis) {
		super();
		mUrl = url;
		mData = data;
		mListener = lis;
		mTag = tag;
		mType = type;
		mUploadData = uploadData;
		mProgListener = prog_lis;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// CT_GOOGLE_GPS sends a GET to mUrl and ignores mData; CT_JSON_NEW appends mData to the
		// URL, so mUrl "…/list?" with mData "id=3" requests "…/list?id=3". Every other type goes
		// to the sending path.
		if (mType == ContentType.CT_GOOGLE_GPS) {
			result = getResultFromUrl(mUrl);
		} else if (mType == ContentType.CT_JSON_NEW) {
			result = getResultFromUrl(mUrl + mData);
		} else {
			result = getResultFromUrl(mUrl, mData, "POST");
		}
		// Copying tag and type into the result lets one listener shared by several requests tell
		// which request answered.
		result.setTag(mTag);
		result.setType(mType);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread and passes the field, because the Void parameter is always null.
		mListener.onResult(this.result);
	}

	private ResultHttpData getResultFromUrl(String url) {
		ResultHttpData lResultHttpData = new ResultHttpData();
		HttpURLConnection lRequest;
		String responseString;
		int lPort;
		try {
			// 建立Http連接
			URL http_url = new URL(url);
			boolean ishttps = url.toLowerCase().contains("https://");
			if (ishttps) {
				lRequest = (HttpsURLConnection) http_url.openConnection();
			} else {
				lRequest = (HttpURLConnection) http_url.openConnection();
			}
			lRequest.setDoInput(true);
			lRequest.setUseCaches(false);
			lRequest.setReadTimeout(TIMEOUT);
			lRequest.setConnectTimeout(TIMEOUT);
			lRequest.setRequestMethod("GET");

			// Every GET except CT_JSON_NEW declares a JSON content type.
			if (mType != ContentType.CT_JSON_NEW) {
				lRequest.setRequestProperty("content-type", "application/json");
			}

			// On API 19 and below, HTTPS uses the TLSv1.2 factory; it has to be installed before
			// connect, because a socket factory can't be changed once the connection is open.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && ishttps) {
				mySSLSocketFactory((HttpsURLConnection) lRequest);
			}
			lRequest.connect();
			// 取回回應資料
			InputStream lInputStream;
			// An error status makes getInputStream throw, so the error stream is read instead, or
			// an empty stream when there is none, which gives "". A timeout is rethrown and ends
			// in the outer catch with code 0.
			try {
				lInputStream = lRequest.getInputStream();
			} catch (SocketTimeoutException e) {
				throw e;
			} catch (IOException e) {
				lInputStream = lRequest.getErrorStream();
				if (lInputStream == null) {
					lInputStream = new ByteArrayInputStream(new byte[0]);
				}
			}
			BufferedReader lBufferedReader = new BufferedReader(
					new InputStreamReader(lInputStream));

			StringBuilder key = new StringBuilder();
			String count;
			// readLine drops line terminators, and each line is re-appended with "\n", so "a\r\nb"
			// becomes "a\nb\n".
			while ((count = lBufferedReader.readLine()) != null) {
				key.append(count);
				key.append("\n");
			}
			lBufferedReader.close();
			responseString = key.toString();

			// 取回回應狀態碼 Http Code
			try {
				lPort = lRequest.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();
				lPort = lRequest.getResponseCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			lResultHttpData.setRtnCode(0);
			// Long.MAX_VALUE marks a failed request; a successful GET never sets a response time.
			lResultHttpData.setRespTime(Long.MAX_VALUE);
			return lResultHttpData;
		}

		lResultHttpData.setRtnCode(lPort);
		// Only 200 counts as success, so 201 or 204 also take the error branch. For 500 the error
		// page holds the request data mData; for other codes the body is dropped and the status
		// message, such as "Not Found", is returned.
		if (lPort == 200) {
			lResultHttpData.setRtnDataString(responseString);
			return lResultHttpData;
		}
		if (lPort == 500) {
			lResultHttpData.setErrPage(mData);
		} else {
			lResultHttpData.setErrPage("");
		}
		try {
			lResultHttpData.setRtnDataString(lRequest.getResponseMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResultHttpData;
	}

	private ResultHttpData getResultFromUrl(String url, String data, String method) {
		ResultHttpData lResultHttpData = new ResultHttpData();
		long lStartTime;
		long lEndTime;
		long lRespTime;
		try {
			// 建立Http連接
			int lPort;
			HttpURLConnection lRequest;
			URL http_url = new URL(url);
			boolean ishttps = url.toLowerCase().contains("https://");
			if (ishttps) {
				lRequest = (HttpsURLConnection) http_url.openConnection();
			} else {
				lRequest = (HttpURLConnection) http_url.openConnection();
			}
			lRequest.setDoInput(true);
			// Enables writing a request body, which every branch below needs.
			lRequest.setDoOutput(true);
			lRequest.setUseCaches(false);
			lRequest.setReadTimeout(TIMEOUT);
			lRequest.setConnectTimeout(TIMEOUT);
			String requestMethod = "POST";
			switch (bodyType) {
				case POST:
					break;
				case PUT:
					requestMethod = "PUT";
					break;
				case PATCH:
					requestMethod = "PATCH";
					break;
			}
			lRequest.setRequestMethod(requestMethod);


			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && ishttps) {
				mySSLSocketFactory((HttpsURLConnection) lRequest);
			}

			String mimeType = "";
			// guessContentTypeFromName returns null for an unknown extension, which triggers the
			// upload fallback below; without UploadData or a file name, mimeType stays "".
			if (mUploadData != null && mUploadData.getFileName() != null) {
				mimeType = URLConnection.guessContentTypeFromName(mUploadData
						.getFileName());
			}
			// 要求以JSON Contnt-Type傳送
			if (mType == ContentType.CT_JSON
					|| mType == ContentType.CT_JSON_NEW_POST) {
				// JSON types declare application/json and the form types declare URL encoding;
				// CT_UPLOADFILE sets its multipart type later.
				lRequest.setRequestProperty("Content-type", "application/json");
			} else if (mType == ContentType.CT_URLENCODE
					|| mType == ContentType.CT_JOB_NINE_STAR
					|| mType == ContentType.CT_JOB_NINE_STAR_H) {
				lRequest.setRequestProperty("Content-type",
						"application/x-www-form-urlencoded");
			}

			if (mType == ContentType.CT_JOB_NINE_STAR_H && !mHeader.isEmpty()) {
				lRequest.setRequestProperty("Authorization", "Bearer "
						+ mHeader);
			} else if (mType == ContentType.CT_UPLOADFILE && mimeType == null) {
				// For an upload with an unknown extension only SLDX is mapped; any other extension
				// returns code 0 before anything is sent.
				String lFx = ConnectUtils.getFileExtension(
						mUploadData.getFileName(), false).toUpperCase();
				switch (lFx) {
					case "SLDX":
						mimeType = "application/vnd.openxmlformats-officedocument.presentationml.slide";
						break;
					default:
						lResultHttpData.setRtnCode(0);
						lResultHttpData.setRespTime(Long.MAX_VALUE);
						return lResultHttpData;
				}
			}
			// 開始送出資料
			lStartTime = System.currentTimeMillis();
			// The connection opens lazily on the first getOutputStream, so the timed span covers
			// connecting, writing the body and reading the whole response.
			if (mType == ContentType.CT_UPLOADFILE) {
				// 上傳檔案
				// 準備上傳的data
				if (mUploadData != null) {
					// With CT_UPLOADFILE and no UploadData, no body is written and the code goes
					// straight to reading the response.
					lRequest.setRequestProperty("Connection", "Keep-Alive");
					lRequest.setRequestProperty("Cache-Control", "no-cache");
					lRequest.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=" + boundary);
					DataOutputStream dos = new DataOutputStream(
							lRequest.getOutputStream());
					// Each entry becomes a text part ahead of the file part, in HashMap order,
					// which is unspecified.
					HashMap<String, String> lsData = mUploadData.getBoundaryData();
					if (lsData != null) {
						for (String key : lsData.keySet()) {
							setOutputStreamData(dos, key, lsData.get(key));
						}
					}
					// A non-empty path is required for the file part even when the bytes come from
					// a Bitmap or a Uri.
					if (mUploadData.getPath() != null
							&& !mUploadData.getPath().isEmpty()) {
						// 傳送檔案
						dos.writeBytes(twoHyphens + boundary + crlf);
						// Any image type is sent under field "image" as "image.jpg", whatever the
						// real file name; other types keep field "file" and the given name.
						if (mimeType.contains("image")) {
							dos.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\"image.jpg\""
									+ crlf);
						} else {
							dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
									+ mUploadData.getFileName() + "\"" + crlf);
						}
						dos.writeBytes("Content-Type: " + mimeType + crlf);
						dos.writeBytes(crlf);
						File lUploadFile = new File(mUploadData.getPath());
						// a failure while writing the file body ends the request with code 0
						try {
							// Byte source priority: the Bitmap, re-encoded as JPEG at quality 80;
							// then the content Uri opened through the Context; then the file at
							// the path.
							if (mUploadData.getPhoto() != null) {
								Bitmap mBitmap = mUploadData.getPhoto();
								ByteArrayOutputStream mBAOutStream = new ByteArrayOutputStream();
								mBitmap.compress(Bitmap.CompressFormat.JPEG, 80,
										mBAOutStream);
								dos.write(mBAOutStream.toByteArray());
							} else if (mUploadData.getmUri() != null
									&& mUploadData.getContext() != null) {
								InputStream in = mUploadData.getContext()
										.getContentResolver()
										.openInputStream(mUploadData.getmUri());
								try {
								if (mProgListener != null) {
									// The listener gets the running total on the worker thread
									// after each chunk, then once more with true. A 2500-byte
									// stream read in full 1024-byte chunks reports 1024, 2048,
									// 2500 and then 2500 with true.
									byte[] buf = new byte[1024];
									int len = 0;
									long bytesRead = 0;
									while ((len = in.read(buf)) != -1) {
										dos.write(buf, 0, len);
										bytesRead += len;
										mProgListener.OnDataBytesUpdate(bytesRead,
												false);
									}
									mProgListener.OnDataBytesUpdate(bytesRead,
											true);

								} else {
									dos.write(ConnectUtils.readBytes(in));
								}
								} finally {
									in.close();
								}
							} else {
								InputStream in = new FileInputStream(lUploadFile);
								try {
									dos.write(ConnectUtils.readBytes(in));
								} finally {
									in.close();
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
							lRequest.disconnect();
							lResultHttpData.setRtnCode(0);
							lResultHttpData.setRespTime(Long.MAX_VALUE);
							return lResultHttpData;
						}
						// CRLF closes the file part before the final delimiter.
						dos.writeBytes(crlf);
					}
					// send multipart form data necesssary after file data...
					dos.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
					// close streams
					dos.flush();
					dos.close();
				}
			} else {
				// 預設
				OutputStreamWriter streamWriter;
				// The default path writes data as-is, encoded as UTF-8, with no Content-Length
				// set.
				streamWriter = new OutputStreamWriter(
						lRequest.getOutputStream(), "UTF-8");

				streamWriter.write(data);
				streamWriter.flush();
				streamWriter.close();
			}

			// 取回回應資料
			BufferedReader lBufferedReader;
			// Same fallback to the error stream as the GET path, but a timeout is rethrown so the
			// outer catch can report -1.
			try {
				lBufferedReader = new BufferedReader(new InputStreamReader(
						lRequest.getInputStream()));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				throw new SocketTimeoutException();
			} catch (IOException e) {
				e.printStackTrace();
				InputStream lErrorStream = lRequest.getErrorStream();
				if (lErrorStream == null) {
					lErrorStream = new ByteArrayInputStream(new byte[0]);
				}
				lBufferedReader = new BufferedReader(new InputStreamReader(
						lErrorStream));
			}

			StringBuilder key = new StringBuilder();
			String count;

			while ((count = lBufferedReader.readLine()) != null) {
				key.append(count);
				key.append("\n");
			}
			lBufferedReader.close();
			String responseString = key.toString();
			// Taken after the full response body is read, so slow downloads raise respTime.
			lEndTime = System.currentTimeMillis();
			lRespTime = lEndTime - lStartTime;
			lResultHttpData.setRespTime(lRespTime);
			LogInfo.d(TAG, "start Time:" + lStartTime + " end time:"
					+ lEndTime + " respTime:" + lRespTime);
			LogInfo.d(TAG, "responseString = " + responseString);

			// 取回回應狀態碼 Http Code
			try {
				lPort = lRequest.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();
				lPort = lRequest.getResponseCode();
			}

			LogInfo.d(TAG, "Http Code:" + lPort);
			lResultHttpData.setRtnCode(lPort);
			if (lPort == 200) {
				lResultHttpData.setRtnDataString(responseString);
				return lResultHttpData;
			}
			if (lPort == 500) {
				lResultHttpData.setErrPage(mData);
			} else {
				lResultHttpData.setErrPage("");
			}

			try {
				// CT_JSON_NEW_POST keeps the server's error body for the caller; other types get
				// only the status message.
				if (mType == ContentType.CT_JSON_NEW_POST) {
					lResultHttpData.setRtnDataString(responseString);
				} else {
					lResultHttpData.setRtnDataString(lRequest
							.getResponseMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return lResultHttpData;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// -1 tells a timeout apart from other failures (0); this catch must stay ahead of
			// IOException, since SocketTimeoutException is a subclass of it.
			lResultHttpData.setRtnCode(-1);
			lResultHttpData.setRespTime(Long.MAX_VALUE);
		} catch (IOException e) {
			e.printStackTrace();
			lResultHttpData.setRtnCode(0);
			lResultHttpData.setRespTime(Long.MAX_VALUE);
		} catch (Exception e) {
			e.printStackTrace();
			lResultHttpData.setRtnCode(0);
			lResultHttpData.setRespTime(Long.MAX_VALUE);
		} catch (Throwable t) {
			// errors leave the result as it is
		}
		return lResultHttpData;
	}

	/**
	 * Set once when the class loads and null if the lookup fails.
	 */
	static X509TrustManager x509TrustManager = getDefaultTrustManager();

	// The platform's default trust manager, used for the TLSv1.2 socket factory on old devices
	private static X509TrustManager getDefaultTrustManager() {
		// Passing a null KeyStore makes the factory use the system's default trust store; the
		// first X509TrustManager found is returned, or null if there is none or on any exception.
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Swaps in an SSLSocketFactoryCompat built around the default trust manager; if an exception
	 * occurs the connection keeps its original factory, which is returned in either case.
	 */
	private static SSLSocketFactory mySSLSocketFactory(HttpsURLConnection connection) {
		SSLSocketFactory mOldSSLSocketFactory = connection.getSSLSocketFactory();
		try {
			SSLContext.getInstance("TLSv1.2").init(null, null, null);
			final SSLSocketFactory sslSocketFactory = new SSLSocketFactoryCompat(
					x509TrustManager);
			connection.setSSLSocketFactory(sslSocketFactory);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mOldSSLSocketFactory;
	}

	/**
	 * Writes one text part: the delimiter, the disposition, a blank line, then the value as UTF-8
	 * plus CRLF. writeBytes sends only the low byte of each key char, so keys should be ASCII.
	 * Exceptions are swallowed, so a failed field doesn't stop the upload.
	 */
	private void setOutputStreamData(DataOutputStream dos, String key,
			String value) {
		try {
			dos.writeBytes(twoHyphens + boundary + crlf);
			dos.writeBytes("Content-Disposition: form-data; name=\"" + key
					+ "\"" + crlf);
			dos.writeBytes(crlf);
			dos.write((value + crlf).getBytes(Charset.forName("utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

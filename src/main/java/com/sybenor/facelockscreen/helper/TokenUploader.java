/*
 * Sends a device token to a push service in the background. doInBackground passes its arguments to
 * uploadToken, which posts the app id and token as a form, records the HTTP status, and reads the
 * reply into a JSONObject. Each failure is logged or ignored and ends the upload. onPostExecute
 * hands off to handleResult, which only calls the base implementation.
 */
package com.sybenor.facelockscreen.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.sybenor.facelockscreen.Utils.AppConstants;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Class to upload device token for push notification to server.
 *
 */
public class TokenUploader extends AsyncTask<String, Void, Void> {
    private String serverUrl = "http://push-service.example/service/storeGCM/app_tokens";
    int statusCode;
    InputStream responseStream;
    JSONObject responseJson;
    Context context;

    public TokenUploader(Context ctx) {
        context = ctx;
    }

    /**
     * Posts the device token with the app id and parses the JSON reply.
     * @param params params[0] is the device token
     * @return always null
     */

	protected Void uploadToken(String... params) {
		// The caller must pass at least one argument to execute; otherwise this throws
		// ArrayIndexOutOfBoundsException.
		String token = params[0];
		Log.i("Token", "received");

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(serverUrl);
		HttpResponse response;

		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The empty-string concatenation turns the int id into form text, for example 109
			// becomes "109".
			nameValuePairs.add(new BasicNameValuePair("app_id", AppConstants.appId
					+ ""));
			nameValuePairs.add(new BasicNameValuePair("device_token", token));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			response = httpclient.execute(httppost);
			// The status is stored in a field but is not checked before the body is read.
			statusCode = response.getStatusLine().getStatusCode();

		} catch (Exception e) {
			Log.e("Fail 1", e.toString());
			// Returning here when the request fails leaves responseJson null.
			return null;
		}

		try {
			HttpEntity entity = response.getEntity();
			responseStream = entity.getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				System.out.println(sb);
			}
			responseStream.close();

			// Parse errors fall into the empty catch below, so responseJson stays null when the
			// reply is not a JSON object.
			responseJson = new JSONObject(sb.toString());

		} catch (Exception e) {
		} finally {
			// Runs whether or not reading and parsing succeeded, and closes the client's
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(String... params) {
		// Runs on the AsyncTask worker thread; the result is always null.
		return uploadToken(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

}

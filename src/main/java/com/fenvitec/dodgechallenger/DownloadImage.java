/*
 * Runs off the calling thread as an AsyncTask, copying the response body to the file in 4 KB
 * chunks instead of holding it in memory.
 */
package com.fenvitec.dodgechallenger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

// Fetches the image at params[0] and saves it as params[1] in the public Pictures folder.
public class DownloadImage extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					params[0]).openConnection();
			InputStream input = connection.getInputStream();
			File dir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			OutputStream output = new FileOutputStream(new File(dir, params[1]));
			byte[] buffer = new byte[4096];
			int read;
			// Writing only the read count keeps a short last chunk from adding stale buffer bytes.
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			output.close();
			input.close();
		} catch (Exception e) {
			// Failures, such as an error status making getInputStream throw, are only logged; the
			// task still ends normally.
			Log.e("MVP", "Download failed: " + params[0], e);
		}
		return null;
	}
}

/*
 * Extends the Unity player activity with two asset helpers: one logs the entry names listed under
 * an asset folder, the other streams one asset into a named file in a target directory, creating
 * that directory first when absent.
 */
package com.ZalnoRix.LGame;

import android.content.res.AssetManager;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends UnityPlayerActivity {

		String logTag = "UnityPlugin";

		/**
		 * Each listed name goes to the verbose log; an IOException from listing reaches the
		 * caller.
		 */
		public void ListAssets(String folder) throws IOException {

				AssetManager assetManager = getResources().getAssets();

				String[] files = assetManager.list(folder);

				for (String fileName : files) Log.v("assetbundle files", fileName);
		}

		public void CopyAssetsFile(String from, String to, String fileName) {

				File dir = new File(to);

				// A failed directory creation is only logged, and the copy is still attempted.
				if(!dir.exists())
						if(!dir.mkdir())
								Log.e(logTag, "create dir failed : " + to);

				AssetManager assetManager = getResources().getAssets();
				
				try (InputStream inputStream = assetManager.open(from)) {
						
						byte [] buffer = new byte[1024 * 4];
						
						File destination = new File(to, fileName);
						destination.createNewFile();
						
						try (OutputStream outputStream = new FileOutputStream(destination)) {
						
								// Only the bytesRead bytes each read returned are written; read returns -1 at end
								// of stream, which ends the loop.
								for (int bytesRead = 0; (bytesRead = inputStream.read(buffer)) > 0; )
										outputStream.write(buffer, 0, bytesRead);
				
								outputStream.flush();
						}
				} 
				catch (Exception e) {
						// Failures opening, creating or writing are logged rather than thrown, so
						// the void return tells callers nothing about success.
						Log.e(logTag, e.toString());
				}
		}
}

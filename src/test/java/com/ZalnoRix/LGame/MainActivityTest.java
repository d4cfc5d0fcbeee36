/*
 * Robolectric tests that launch MainActivity through the package's launch intent, then check its
 * asset helpers by the messages they log and the files they write. The shared start helper (also
 * used by UnityHost) returns a resumed activity. logs collects ShadowLog messages for one tag, and
 * asset reads the expected bytes from the test bundle folder.
 */
package com.ZalnoRix.LGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

		// Starts the activity that the launch intent names, as Android does.
		static MainActivity start() {
				Context context = RuntimeEnvironment.getApplication();
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				// If the manifest's launcher entry names another activity, this fails before any
				// test body runs. A missing launcher makes intent null and throws instead.
				assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
				// setup drives create, start and resume, so the returned activity is already
				// resumed.
				return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		}

		static List<String> logs(String tag) {
				return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
		}

		static byte[] asset(String name) throws IOException {
				// The relative path resolves against the JVM working directory, so these tests
				// must run from the module root.
				return Files.readAllBytes(new File("src/test/assets/bundles", name).toPath());
		}

		@Test
		public void launchIntentStartsMainActivity() {
				assertTrue(start().isResumed());
		}

		@Test
		public void listAssetsLogsEachFile() throws IOException {
				start().ListAssets("bundles");
				// Sorting makes the check independent of the order in which ListAssets logs the
				// names.
				assertEquals(List.of("big.bin", "small.bin"), logs("assetbundle files").stream().sorted().collect(Collectors.toList()));
		}

		@Test
		public void copyAssetsFileCopiesAndOverwrites() throws IOException {
				MainActivity activity = start();
				File to = new File(activity.getFilesDir(), "bundles");
				// The folder must start absent so the first copy has to create it.
				assertFalse(to.exists());
				activity.CopyAssetsFile("bundles/big.bin", to.getPath(), "big.bin");
				assertArrayEquals(asset("big.bin"), Files.readAllBytes(new File(to, "big.bin").toPath()));
				// A longer file already there is truncated to the asset's bytes.
				activity.CopyAssetsFile("bundles/small.bin", to.getPath(), "big.bin");
				assertArrayEquals(asset("small.bin"), Files.readAllBytes(new File(to, "big.bin").toPath()));
				// An empty UnityPlugin log shows that neither copy reported an error.
				assertEquals(List.of(), logs("UnityPlugin"));
		}

		@Test
		public void copyAssetsFileLogsErrors() {
				MainActivity activity = start();
				File to = new File(activity.getFilesDir(), "copies");
				activity.CopyAssetsFile("bundles/missing.bin", to.getPath(), "missing.bin");
				// get(0) relies on the failed open being the first UnityPlugin message in this
				// test.
				assertTrue(logs("UnityPlugin").get(0).startsWith("java.io.FileNotFoundException"));
				assertFalse(new File(to, "missing.bin").exists());

				// mkdir makes only the last level, so a missing parent fails.
				File nested = new File(activity.getFilesDir(), "a/b");
				activity.CopyAssetsFile("bundles/small.bin", nested.getPath(), "small.bin");
				assertTrue(logs("UnityPlugin").contains("create dir failed : " + nested.getPath()));
				assertFalse(new File(nested, "small.bin").exists());
		}
}

package com.ZalnoRix.LGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

// Example that does the Unity game's part: starts MainActivity under Robolectric and makes
// the two calls a game script makes. Run by the README's start command only.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

		@Test
		public void run() throws IOException {
				ShadowLog.stream = System.out;
				MainActivity activity = MainActivityTest.start();
				activity.ListAssets(System.getProperty("folder"));
				if (System.getProperty("from") != null)
						activity.CopyAssetsFile(System.getProperty("from"), System.getProperty("to"), System.getProperty("fileName"));
		}
}

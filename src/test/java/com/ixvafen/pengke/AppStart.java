/*
 * Starts the app from its launcher intent under Robolectric and follows the splash to the activity
 * it starts. It waits a fixed five seconds for that screen's data, then prints the visible texts
 * of the screen actually shown. Stored preferences are copied in from target/start-prefs before
 * launch and copied back afterwards, so state such as a seen intro carries over from one run to
 * the next.
 */
package com.ixvafen.pengke;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start command (README): launches the manifest's launcher activity, lets the splash run, follows where it
 * goes and prints the screen it lands on with its visible texts. The app's stored values are kept in
 * target/start-prefs between starts, so a later start skips the intro once it has been seen.
 * Its name keeps it out of the test run.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File prefs = new File(app.getDataDir(), "shared_prefs");
		File kept = new File("target/start-prefs");
		copy(kept, prefs);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		Intent next = nextStarted(splash);
		Activity landed = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// A TabActivity hosts its tab content as a child activity, so the texts are read from the
		// current child's window.
		Activity shown = landed instanceof TabActivity
				? ((TabActivity) landed).getLocalActivityManager().getCurrentActivity() : landed;
		long end = System.currentTimeMillis() + 5000;
		// The condition turns true only after five seconds, so this idles the main looper for that
		// whole time and lets replies arrive, within waitUntil's 15-second limit.
		waitUntil("the screen to load", () -> System.currentTimeMillis() > end);
		System.out.println("== landed on " + landed.getClass().getSimpleName()
				+ (shown != landed ? ", showing " + shown.getClass().getSimpleName() : ""));
		print(shown.getWindow().getDecorView());
		copy(prefs, kept);
	}

	private static void print(View view) {
		// A view that is not shown is skipped together with all its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void copy(File from, File to) throws Exception {
		File[] files = from.listFiles();
		// listFiles gives null when the directory does not exist, as before the first saved run;
		// nothing is copied then.
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File f : files) {
			// Only direct files are copied, replacing files of the same name.
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}

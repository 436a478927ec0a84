/*
 * Starts one activity through Host and plays a script against it, one step per line, with blank
 * lines and lines starting with # skipped. After each step it prints the activities that step
 * launched and the line itself, marked when the activity is finishing. Database files are copied
 * into the app's databases folder before the Host is built and copied back once the script has
 * ended.
 */
package org.pellevia.host;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * The start: runs one activity in Robolectric as a device would and plays a script of steps
 * against it. Not part of the test run; the README gives the command.
 * -Dstart.activity=CLASS (default the game's MainActivity), -Dstart.script=FILE,
 * -Dstart.data=DIR (the app's databases folder is copied in before the start and out after).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		String name = System.getProperty("start.activity", "org.pellevia.game.app.kuikuma.MainActivity");
		String script = System.getProperty("start.script");
		String data = System.getProperty("start.data");
		Context context = RuntimeEnvironment.getApplication();
		// "x" is only a file name used to find the databases folder, which is its parent.
		File databases = context.getDatabasePath("x").getParentFile();
		if (data != null) {
			// This runs before the activity is created, so the activity opens the copied files.
			copy(new File(data), databases);
		}
		@SuppressWarnings("unchecked")
		Host host = new Host((Class<? extends Activity>) Class.forName(name));
		System.out.println("started " + name);
		if (script != null) {
			for (String line : Files.readAllLines(new File(script).toPath())) {
				// A blank line splits to a single empty word, which the next check skips.
				String[] w = line.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#")) {
					continue;
				}
				step(host, w);
				// started() drains the recorded intents, so each step lists only what it launched.
				for (String started : host.started()) {
					System.out.println("  started activity " + started);
				}
				System.out.println(line.trim() + (host.activity.isFinishing() ? "  (finishing)" : ""));
			}
		}
		if (data != null) {
			copy(databases, new File(data));
		}
	}

	/**
	 * "key" and "tap" are hold and touch for one frame; touch coordinates are in the 480 x 295
	 * game space, and a missing or non-numeric argument throws.
	 */
	static void step(Host host, String[] w) throws IOException {
		switch (w[0]) {
		case "wait":
			host.frames(Integer.parseInt(w[1]));
			break;
		case "key":
			host.hold(Integer.parseInt(w[1]), 1);
			break;
		case "hold":
			host.hold(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			break;
		case "tap":
			host.touch(Integer.parseInt(w[1]), Integer.parseInt(w[2]), 1);
			break;
		case "touch":
			host.touch(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
			break;
		case "menu":
			host.menu(menuTitle(w[1]));
			break;
		case "shot":
			System.out.println("  saved " + host.shot(w[1]));
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + String.join(" ", w));
		}
	}

	/**
	 * Maps a script word to the string id that Host.menu matches against item titles.
	 */
	static int menuTitle(String item) {
		switch (item) {
		case "quit": return R.string.menu_main_quit;
		case "reset": return R.string.menu_main_reset;
		case "settings": return R.string.menu_main_settings;
		case "help": return R.string.menu_main_help;
		default: throw new IllegalArgumentException("unknown menu item: " + item);
		}
	}

	/**
	 * Copies only plain files, one level deep, replacing any existing ones; when the source cannot
	 * be listed it still creates the target and then returns.
	 */
	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}

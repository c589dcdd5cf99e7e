/*
 * Replays a plain-text script against a game started in a GameHost, one command per line, skipping
 * blank and '#' lines. Each line's first word picks a host call, and the remaining words are its
 * arguments: integers, a key name or a file path. One host serves every line and is finished after
 * the last.
 */
package com.garsazo.puzzle_f2p;

import android.view.KeyEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game and plays the commands of a plain-text file, one a line:
 * mvn -q test -Dtest=Play -Dplay=FILE [-Dplay.size=1280x720]. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play", "");
		if (file.isEmpty()) {
			throw new IllegalArgumentException("name the commands file: -Dplay=FILE");
		}
		// "800x480" splits into width then height; a size without an x makes size[1] throw.
		String[] size = System.getProperty("play.size", "800x480").split("x");
		GameHost host = GameHost.start(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
			String[] word = line.trim().split("\\s+");
			// A blank line trims to "" and splits into one empty word, so it is skipped here.
			if (word[0].isEmpty() || word[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (word[0]) {
			case "key":
				// Key names omit the prefix, so "key DPAD_LEFT" becomes KEYCODE_DPAD_LEFT.
				host.key(KeyEvent.keyCodeFromString("KEYCODE_" + word[1]));
				break;
			case "tap":
				host.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "swipe":
				host.swipe(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3]),
						Integer.parseInt(word[4]));
				break;
			case "wait":
				host.run(Long.parseLong(word[1]));
				break;
			case "shot":
				host.shot(new File(word[1]));
				break;
			case "prefs":
				host.savedPrefs().forEach((key, value) -> System.out.println(key + " = " + value));
				break;
			case "background":
				host.background();
				break;
			case "foreground":
				host.foreground();
				break;
			case "restart":
				host.restart();
				break;
			case "open":
				System.out.println("loads: " + host.open(word[1]));
				break;
			default:
				// An unknown command ends the run, after the earlier lines have already been
				// played.
				throw new IllegalArgumentException("unknown command: " + line);
			}
		}
		host.finish();
	}
}

/*
 * Runs the mod end to end in a separate JVM per run, as server or client, and checks its console
 * output and saved files. Each test gives run a side and the lines to type. run starts the
 * launcher on this test's class path with the temporary directory as game directory, feeds it the
 * lines, gathers all output and fails if the output contains Error anywhere. config writes the
 * server password file into that same directory first, so the runs after it in a test read the new
 * file.
 */
package net.cyribex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program as README does and types commands into it; "wait" pauses until a reminder, then past its 1.5 s cooldown. */
class CyriBexTest {
	/**
	 * JUnit gives each test method a new directory, and all runs within that test share it, so
	 * files written by one run are read by the next.
	 */
	@TempDir
	Path dir;

	private String run(String side, String... lines) throws Exception {
		// stderr is merged into stdout, so log lines and exceptions are gathered and checked along
		// with the program's own output.
		Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launcher", side, dir.toString())
				.redirectErrorStream(true).start();
		BufferedReader reader = process.inputReader();
		StringBuilder out = new StringBuilder();
		try (Writer in = process.outputWriter()) {
			// Joining and then splitting lets one argument carry several lines, as the packets and
			// verbs strings in the tests do.
			for (String line : String.join("\n", lines).split("\n")) {
				if (line.equals("wait")) {
					String seen;
					// These lines are consumed here as they arrive, so they go into out now and
					// not in the final read below.
					do {
						seen = reader.readLine();
						out.append(seen).append('\n');
					} while (!seen.contains("action bar"));
					Thread.sleep(1600);
				} else {
					in.write(line + "\n");
					in.flush();
				}
			}
		}
		// Reads until the process closes its output, so nothing printed before that is missed.
		reader.lines().forEach(line -> out.append(line).append('\n'));
		assertFalse(out.toString().contains("Error"), out.toString());
		return out.toString();
	}

	private void config(String json) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/cyribex-server-password.json"), json);
	}

	private static int count(String out, String text) {
		// A limit of -1 keeps trailing empty pieces, and quote makes the text literal, so n
		// occurrences give n + 1 pieces: "a x b x" split on " x" gives "a", " b" and "", a count
		// of 2.
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	private static void has(String out, String... texts) {
		for (String text : texts) {
			assertTrue(out.contains(text), text + " missing in:\n" + out);
		}
	}

	@Test
	void startWritesDefaultConfig() throws Exception {
		String out = run("server", "stop");
		has(Files.readString(dir.resolve("config/cyribex-server-password.json")), "\"enabled\": true", "\"password\": \"changeme\"");
		has(out, "Server password is still set to the default value", "Server password auth is enabled. Config path: ");
	}

	@Test
	void disabledBlankAndBrokenConfigs() throws Exception {
		config("{\"enabled\": false}");
		String out = run("server", "join alice", "alice chat hi", "alice /login x", "stop");
		has(out, "auth is disabled", "<alice> hi", "[alice] Server password protection is disabled.");
		assertFalse(out.contains("password-protected"), out);
		// A password of only whitespace is expected to turn auth off, just as enabled false does.
		config("{\"password\": \" \"}");
		has(run("server", "stop"), "auth is disabled");
		// Unparsable JSON is expected to keep protection on while refusing the default password
		// changeme.
		config("{broken");
		out = run("server", "join alice", "alice /login changeme", "stop");
		has(out, "Failed to load server password config", "This server is password-protected.", "Incorrect password.");
		assertFalse(out.contains("Login successful."), out);
	}

	@Test
	void joinGreets() throws Exception {
		has(run("server", "join alice", "stop"), "[alice] This server is password-protected.\n[alice] Use /login <password> to start playing.\n"
				+ "[alice action bar] Login required: use /login <password>.");
	}

	@Test
	void login() throws Exception {
		has(run("server", "join alice", "alice /login nope", "alice /login", "alice /login changeme", "alice /login changeme", "stop"),
				"[alice] Incorrect password.\n[alice action bar] Login required", "[alice] Usage: /login <password>",
				"[alice] Login successful.\n[main] INFO cyribex - Player alice authenticated successfully.\n[alice] You are already logged in.");
	}

	@Test
	void packetsDroppedUntilLogin() throws Exception {
		String packets = "alice move 1 2 3\nalice action\nalice chat hi\nalice /help\nalice signed /help";
		String out = run("server", "join alice", packets, "alice look", "wait", "alice chat hi", "alice chat hi", "alice signed /login changeme", packets, "stop");
		has(out, "alice looked around", "successfully.\nalice moved to 1.0 2.0 3.0\nalice started digging\n<alice> hi\n"
				+ "[alice] Unknown or incomplete command: help\n[alice] Unknown or incomplete command: help\n");
		// Many refused packets give only two reminders, so refusals within the cooldown add none.
		assertEquals(2, count(out, "[alice action bar]"), out);
		// Every chat sent before login is dropped, including the two after the pause; only the one
		// sent again after login appears.
		assertEquals(1, count(out, "<alice> hi"), out);
	}

	@Test
	void interactionsRefusedUntilLogin() throws Exception {
		String verbs = "alice break\nalice attack-block\nalice attack-entity\nalice use-block\nalice use-entity\nalice use-item";
		has(run("server", "join alice", verbs, "alice /login changeme", verbs, "stop"),
				"alice break: false\nalice attack-block: FAIL\nalice attack-entity: FAIL\nalice use-block: FAIL\nalice use-entity: FAIL\nalice use-item: FAIL",
				"alice break: true\nalice attack-block: PASS\nalice attack-entity: PASS\nalice use-block: PASS\nalice use-entity: PASS\nalice use-item: PASS");
	}

	@Test
	void leavingForgetsLogin() throws Exception {
		// After leave and join the player must log in again, so chat two, sent before the second
		// login, must not appear.
		String out = run("server", "join alice", "alice /login changeme", "alice chat one", "leave alice", "join alice", "alice chat two",
				"alice /login changeme", "alice chat three", "stop");
		has(out, "<alice> one", "<alice> three");
		assertFalse(out.contains("<alice> two"), out);
	}

	@Test
	void serverScreenHasPasswordField() throws Exception {
		// manage prints the fields before it types, so add shows the new entry's password empty,
		// while edit shows the saved secret.
		has(run("client", "add home localhost secret", "edit home", "quit"),
				"Server password (auto-login): \"\" at 100,152", "Server password (auto-login): \"secret\" at 100,152");
	}

	@Test
	void entrySavesPassword() throws Exception {
		Path saved = dir.resolve("servers.dat");
		run("client", "add home localhost secret", "add bare otherhost", "quit");
		// Keys come out sorted because the compound stub keeps them in a TreeMap; the entry added
		// without a password gets enabled false and no password key.
		has(Files.readString(saved), "{\"cyribex_auto_login_enabled\":true,\"cyribex_password\":\"secret\",\"ip\":\"localhost\"",
				"{\"cyribex_auto_login_enabled\":false,\"ip\":\"otherhost\"");
		// edit types only into the third field, the password, so the name and address stay as
		// saved.
		run("client", "edit home changeme", "quit");
		has(Files.readString(saved), "{\"cyribex_auto_login_enabled\":true,\"cyribex_password\":\"changeme\",\"ip\":\"localhost\"");
	}

	@Test
	void autoLogin() throws Exception {
		String out = run("client", "add home localhost changeme", "play home", "tick 100", "quit");
		// One success plus two already-logged-in replies show that /login was sent three times
		// within 100 ticks.
		assertEquals(1, count(out, "[player] Login successful."), out);
		assertEquals(2, count(out, "[player] You are already logged in."), out);
	}

	@Test
	void autoLoginPasswordSources() throws Exception {
		String out = run("client", "add home localhost wrong", "add good goodhost changeme", "add bare otherhost", "play home", "tick 100",
				"connect goodhost", "tick 21", "connect nowhere", "tick 30", "play bare", "tick 30", "play home", "tick 10", "disconnect", "tick 30", "quit");
		assertEquals(3, count(out, "[player] Incorrect password."), out);
		assertEquals(1, count(out, "[player] Login successful."), out);
	}
}

/*
 * Holds the server password settings, read from and written to a pretty-printed JSON file in the
 * Fabric config directory through Gson. load creates the file with defaults if it is absent. On a
 * read or parse failure it falls back to a locked config with a random password, so protection
 * stays on. Password checks compare UTF-8 bytes with MessageDigest.isEqual. A blank or null
 * password turns protection off.
 */
package net.cyribex.auth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public class ServerListPasswordConfig {
	private static final Gson GSON = new GsonBuilder()
			.setPrettyPrinting()
			.disableHtmlEscaping()
			.create();
	private static final String CONFIG_FILE = "cyribex-server-password.json";

	public boolean enabled = true;
	public String password = "changeme";

	public static ServerListPasswordConfig load(Logger logger) {
		Path path = getConfigPath();
		// A missing file is created with the defaults, enabled with the default password, and
		// those defaults are returned even if the write fails.
		if (Files.notExists(path)) {
			ServerListPasswordConfig defaults = new ServerListPasswordConfig();
			write(path, defaults, logger);
			logger.warn("Created default server password config at {}", path.toAbsolutePath());
			return defaults;
		}

		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			ServerListPasswordConfig loaded = GSON.fromJson(reader, ServerListPasswordConfig.class);
			// Gson returns null for an empty file; this turns that case into the same locked
			// fallback as a parse error.
			if (loaded == null) {
				throw new JsonParseException("Config file is empty.");
			}
			loaded.sanitize();
			return loaded;
		} catch (IOException | JsonParseException e) {
			logger.error("Failed to load server password config from {}. Logins are refused until it is fixed.", path.toAbsolutePath(), e);
			// Protection stays active with a random UUID string as the password, so logins fail
			// until the file is fixed and reloaded.
			ServerListPasswordConfig locked = new ServerListPasswordConfig();
			locked.password = UUID.randomUUID().toString();
			return locked;
		}
	}

	public static Path getConfigPath() {
		return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
	}

	public boolean isProtectionActive() {
		// For example, a file with "password": null is sanitized to "" and leaves protection off
		// even when enabled is true.
		return enabled && password != null && !password.isBlank();
	}

	public boolean matches(String attemptedPassword) {
		if (attemptedPassword == null || password == null) {
			return false;
		}
		// isEqual's running time does not depend on where the first differing byte is; arrays of
		// different lengths are simply unequal.
		return MessageDigest.isEqual(
				attemptedPassword.getBytes(StandardCharsets.UTF_8),
				password.getBytes(StandardCharsets.UTF_8)
		);
	}

	private static void write(Path path, ServerListPasswordConfig config, Logger logger) {
		try {
			Path parent = path.getParent();
			if (parent != null) {
				Files.createDirectories(parent);
			}

			try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
				GSON.toJson(config, writer);
			}
		} catch (IOException e) {
			// A write failure is only logged, and the caller still returns the in-memory defaults.
			logger.error("Failed to write default server password config to {}", path.toAbsolutePath(), e);
		}
	}

	private void sanitize() {
		if (password == null) {
			password = "";
		}
	}
}

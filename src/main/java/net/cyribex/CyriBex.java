/*
 * Server-side entry point that loads the password config once and gives the auth layer a supplier
 * that reads it back from a static field. It then warns if protection is on but the password is
 * still the default, and logs whether protection is active along with the config file's absolute
 * path.
 */
package net.cyribex;

import net.fabricmc.api.ModInitializer;
import net.cyribex.auth.ServerListPasswordAuth;
import net.cyribex.auth.ServerListPasswordConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CyriBex implements ModInitializer {
	public static final String MOD_ID = "cyribex";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static final String DEFAULT_PASSWORD = "changeme";
	private static ServerListPasswordConfig serverListPasswordConfig;

	@Override
	public void onInitialize() {
		serverListPasswordConfig = ServerListPasswordConfig.load(LOGGER);
		// The lambda reads the field on every call, so any later reassignment of
		// serverListPasswordConfig is seen by the auth checks.
		ServerListPasswordAuth.initialize(() -> serverListPasswordConfig);

		if (serverListPasswordConfig.enabled && DEFAULT_PASSWORD.equals(serverListPasswordConfig.password)) {
			LOGGER.warn(
					"Server password is still set to the default value. Update {} before production use.",
					ServerListPasswordConfig.getConfigPath().toAbsolutePath()
			);
		}

		LOGGER.info(
				"Server password auth is {}. Config path: {}",
				serverListPasswordConfig.isProtectionActive() ? "enabled" : "disabled",
				ServerListPasswordConfig.getConfigPath().toAbsolutePath()
		);
	}
}

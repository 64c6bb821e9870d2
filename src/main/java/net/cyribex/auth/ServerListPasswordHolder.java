/*
 * Accessors for a server-list entry's stored password and auto-login flag, which the client
 * auto-login reads after an instanceof check.
 */
package net.cyribex.auth;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ServerListPasswordHolder {
	String cyribex$getServerListPassword();

	void cyribex$setServerListPassword(String password);

	boolean cyribex$isAutoLoginEnabled();

	void cyribex$setAutoLoginEnabled(boolean enabled);
}

/*
 * Client entry point whose only job is to start the client-side auto-login handler.
 */
package net.cyribex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.cyribex.auth.ServerListPasswordClientAuth;

@Environment(EnvType.CLIENT)
public class CyriBexClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ServerListPasswordClientAuth.initialize();
	}
}

// Stand-in for Fabric Loader: the game and config folders of the running game (the launcher sets fabric.gameDir).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getGameDir() {
		return Path.of(System.getProperty("fabric.gameDir", "."));
	}

	public Path getConfigDir() {
		return getGameDir().resolve("config");
	}
}

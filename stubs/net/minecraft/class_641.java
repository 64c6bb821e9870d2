// Stand-in for Minecraft: the saved server list (ServerList), one compound a line in <game dir>/servers.dat.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;

public class class_641 {
	private final Path file = FabricLoader.getInstance().getGameDir().resolve("servers.dat");
	private final List<class_642> servers = new ArrayList<>();

	public class_641(class_310 client) {
	}

	public void method_2981() {
		servers.clear();
		try {
			if (Files.exists(file)) {
				Files.readAllLines(file).forEach(line -> servers.add(class_642.method_2993(class_2487.parse(line))));
			}
		} catch (IOException e) {
			// When loading fails, the game's list logs the error and carries on, but here an
			// UncheckedIOException is thrown instead.
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		try {
			Files.write(file, servers.stream().map(server -> server.method_2992().toString()).toList());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void add(class_642 server) {
		servers.add(server);
	}

	public class_642 method_44295(String address) {
		return servers.stream().filter(server -> server.field_3761.equals(address)).findFirst().orElse(null);
	}

	public class_642 byName(String name) {
		return servers.stream().filter(server -> server.field_3752.equals(name)).findFirst().orElseThrow();
	}
}

// Stand-in for Minecraft: the client (MinecraftClient), with an integrated server and a console of typed commands (README).
package net.minecraft;

import java.util.Scanner;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Runnable {
	private final MinecraftServer server = new MinecraftServer();
	private final class_641 servers = new class_641(this);
	private class_634 networkHandler;
	public class_746 field_1724;

	public class_634 method_1562() {
		return networkHandler;
	}

	@Override
	public void run() {
		method_1514();
	}

	/**
	 * Reads console commands until quit or end of input instead of running a game loop; a
	 * RuntimeException is printed as Error and the loop goes on.
	 */
	public void method_1514() {
		servers.method_2981();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("quit"); ) {
			String[] words = line.strip().split(" +");
			try {
				command(words, words.length > 1 ? words[1] : null, words.length > 2 ? words[2] : null, words.length > 3 ? words[3] : null);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		disconnect();
		server.stop();
	}

	private void command(String[] words, String first, String second, String third) {
		switch (words[0]) {
			case "add" -> {
				class_642 entry = new class_642("Minecraft Server", "");
				manage(entry, () -> {
					servers.add(entry);
					servers.save();
				}, first, second, third);
			}
			case "edit" -> {
				class_642 entry = servers.byName(first);
				class_642 copy = new class_642(entry.field_3752, entry.field_3761);
				copy.method_44292(entry);
				manage(copy, () -> {
					entry.method_2996(copy);
					servers.save();
				}, null, null, second);
			}
			case "play" -> join(servers.byName(first));
			case "connect" -> join(new class_642("Minecraft Server", first));
			case "tick" -> {
				for (int i = first == null ? 1 : Integer.parseInt(first); i > 0; i--) {
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
				}
			}
			case "disconnect" -> disconnect();
			default -> throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	/** Opens the Add/Edit Server screen on the entry, prints its fields, types the texts given and presses Done. */
	private void manage(class_642 entry, Runnable onDone, String... typed) {
		class_422 screen = new class_422(null, done -> onDone.run(), entry);
		screen.method_25423(this, 400, 240);
		screen.children.forEach(System.out::println);
		for (int i = 0; i < typed.length; i++) {
			if (typed[i] != null) {
				((class_342) screen.children.get(i)).method_1852(typed[i]);
			}
		}
		screen.method_2172();
	}

	/**
	 * Any entry, whatever its address, joins the same in-process server as player, where the game
	 * would connect over the network.
	 */
	private void join(class_642 entry) {
		disconnect();
		class_3244 serverHandler = server.join("player");
		field_1724 = new class_746();
		networkHandler = new class_634(entry, new class_2535(serverHandler));
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, null, this);
	}

	private void disconnect() {
		if (networkHandler != null) {
			ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
			server.leave("player");
			networkHandler = null;
			field_1724 = null;
		}
	}
}

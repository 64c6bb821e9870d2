// Stand-in for Minecraft: the server, with its players and a console of typed commands (README).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_2170;
import net.minecraft.class_2797;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7472;
import net.minecraft.class_9449;

public class MinecraftServer implements Runnable {
	public final class_2170 commands = new class_2170();
	private final Map<String, class_3244> players = new HashMap<>();

	public MinecraftServer() {
		method_3735();
	}

	private void method_3735() {
		System.out.println("Server started");
	}

	public class_3244 join(String name) {
		class_3244 handler = new class_3244(this, new class_3222(name));
		players.put(name, handler);
		// Join listeners get a null packet sender here, whereas Fabric passes a real one.
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, this);
		return handler;
	}

	public void leave(String name) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(players.remove(name), this);
	}

	public void stop() {
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
		System.out.println("Server stopped");
	}

	/**
	 * The game's server runs a loop that ticks the world, but this stub reads console lines until
	 * "stop" or end of input and then stops.
	 */
	@Override
	public void run() {
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
			String[] words = line.strip().split(" ", 3);
			String arg = words.length > 2 ? words[2] : "";
			try {
				switch (words[0]) {
					case "join" -> join(words[1]);
					case "leave" -> leave(words[1]);
					default -> act(players.get(words[0]), words[1], arg);
				}
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		stop();
	}

	private void act(class_3244 handler, String verb, String arg) {
		class_3222 player = handler.field_14140;
		class_1268 hand = class_1268.field_5808;
		switch (verb) {
			case "chat" -> handler.method_12048(new class_2797(arg));
			case "signed" -> handler.method_58580(new class_9449(arg.substring(1)));
			case "move" -> {
				String[] xyz = arg.split(" ");
				handler.method_12063(new class_2828(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]), true));
			}
			case "look" -> handler.method_12063(new class_2828(0, 0, 0, false));
			case "action" -> handler.method_12066(new class_2846());
			// Worlds, positions, block data, entities and hit results reach these event listeners
			// as null, where the game passes real values.
			case "break" -> print(player, verb, PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(null, player, null, null, null));
			case "attack-block" -> print(player, verb, AttackBlockCallback.EVENT.invoker().interact(player, null, hand, null, null));
			case "attack-entity" -> print(player, verb, AttackEntityCallback.EVENT.invoker().interact(player, null, hand, null, null));
			case "use-block" -> print(player, verb, UseBlockCallback.EVENT.invoker().interact(player, null, hand, null));
			case "use-entity" -> print(player, verb, UseEntityCallback.EVENT.invoker().interact(player, null, hand, null, null));
			case "use-item" -> print(player, verb, UseItemCallback.EVENT.invoker().interact(player, null, hand).method_5467());
			default -> {
				if (!verb.startsWith("/")) {
					throw new IllegalArgumentException("unknown command " + verb);
				}
				handler.method_43667(new class_7472((verb.substring(1) + " " + arg).strip()));
			}
		}
	}

	private static void print(class_3222 player, String verb, Object result) {
		System.out.println(player.method_5477().getString() + " " + verb + ": " + result);
	}
}

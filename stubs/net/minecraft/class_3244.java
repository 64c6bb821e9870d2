// Stand-in for Minecraft: a player's network handler on the server (ServerPlayNetworkHandler), doing each packet's work.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
	public class_3222 field_14140;
	private final MinecraftServer server;

	public class_3244(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.field_14140 = player;
	}

	private String name() {
		return field_14140.method_5477().getString();
	}

	/**
	 * This only prints; the game's handler also checks the move and updates the player's position
	 * and rotation, which this stub never does.
	 */
	public void method_12063(class_2828 packet) {
		System.out.println(packet.method_36171() ? name() + " moved to " + packet.x() + " " + packet.y() + " " + packet.z() : name() + " looked around");
	}

	public void method_12066(class_2846 packet) {
		System.out.println(name() + " started digging");
	}

	public void method_12048(class_2797 packet) {
		System.out.println("<" + name() + "> " + packet.comp_945());
	}

	public void method_43667(class_7472 packet) {
		server.commands.execute(new class_2168(field_14140), packet.comp_808());
	}

	public void method_58580(class_9449 packet) {
		server.commands.execute(new class_2168(field_14140), packet.comp_2532());
	}
}

// Stand-in for Minecraft: the source of a command (ServerCommandSource), here always a player.
package net.minecraft;

public record class_2168(class_3222 method_9207) {
	public void method_9213(class_2561 message) {
		method_9207.method_43496(message);
	}
}

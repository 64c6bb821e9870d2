// Stand-in for Minecraft: the client's connection (ClientConnection) to the integrated server's handler of this player.
package net.minecraft;

public record class_2535(class_3244 serverHandler) {
	public void method_10743(Object packet) {
		if (packet instanceof class_7472 command) {
			serverHandler.method_43667(command);
		}
	}
}

// Stand-in for Minecraft: a player on the server (ServerPlayerEntity); messages to it are printed.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
	private final String name;

	public class_3222(String name) {
		this.name = name;
	}

	public UUID method_5667() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	public void method_43496(class_2561 message) {
		method_7353(message, false);
	}

	public void method_7353(class_2561 message, boolean actionBar) {
		System.out.println("[" + name + (actionBar ? " action bar] " : "] ") + message.getString());
	}
}

// Stand-in for Minecraft: the Add/Edit Server screen (AddServerScreen) on one entry.
package net.minecraft;

import java.util.function.Consumer;

public class class_422 extends class_437 {
	private final Consumer<Boolean> callback;
	private final class_642 field_2469;
	private class_342 nameField;
	private class_342 addressField;

	public class_422(class_437 parent, Consumer<Boolean> callback, class_642 server) {
		super(class_2561.method_43470("Edit Server Info"));
		this.callback = callback;
		this.field_2469 = server;
	}

	@Override
	protected void method_25426() {
		nameField = method_37063(new class_342(field_22793, field_22789 / 2 - 100, 66, 200, 20, class_2561.method_43470("Server Name")));
		nameField.method_1852(field_2469.field_3752);
		// The game's screen gives the address field a 128-character limit, but this stub sets
		// none, so the field's default of 32 cuts longer addresses.
		addressField = method_37063(new class_342(field_22793, field_22789 / 2 - 100, 106, 200, 20, class_2561.method_43470("Server Address")));
		addressField.method_1852(field_2469.field_3761);
	}

	public void method_2172() {
		field_2469.field_3752 = nameField.method_1882();
		field_2469.field_3761 = addressField.method_1882();
		callback.accept(true);
	}
}

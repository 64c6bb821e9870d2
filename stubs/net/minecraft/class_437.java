// Stand-in for Minecraft: a screen (Screen) with its size and children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_327 field_22793 = new class_327();
	public final List<Object> children = new ArrayList<>();
	public int field_22789;
	public int field_22790;

	/**
	 * The title is dropped here, while the game's screen keeps it.
	 */
	protected class_437(class_2561 title) {
	}

	public final void method_25423(class_310 client, int width, int height) {
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T> T method_37063(T child) {
		children.add(child);
		return child;
	}
}

// Stand-in for Minecraft: a text field (TextFieldWidget); setting its text fires the change listener, the placeholder is not drawn.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 {
	private final int x;
	private final int y;
	private final class_2561 label;
	private String text = "";
	private int maxLength = 32;
	private Consumer<String> listener;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 label) {
		this.x = x;
		this.y = y;
		this.label = label;
	}

	/**
	 * The game's field also cuts text already longer than a new limit and fires the change
	 * listener; this stub keeps that text as it is.
	 */
	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
	}

	public void method_47404(class_2561 placeholder) {
	}

	public void method_1852(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (listener != null) {
			listener.accept(this.text);
		}
	}

	public void method_1863(Consumer<String> listener) {
		this.listener = listener;
	}

	public String method_1882() {
		return text;
	}

	@Override
	public String toString() {
		return label.getString() + ": \"" + text + "\" at " + x + "," + y;
	}
}

// Stand-in for Minecraft: an NBT compound (NbtCompound), written as JSON text.
package net.minecraft;

import com.google.gson.Gson;
import java.util.Map;
import java.util.TreeMap;

public class class_2487 {
	private final Map<String, Object> values = new TreeMap<>();

	public void method_10582(String key, String value) {
		values.put(key, value);
	}

	public void method_10556(String key, boolean value) {
		values.put(key, value);
	}

	public String method_10558(String key) {
		return values.get(key) instanceof String value ? value : "";
	}

	public boolean method_10577(String key) {
		return values.get(key) instanceof Boolean value && value;
	}

	public void method_10551(String key) {
		values.remove(key);
	}

	@Override
	public String toString() {
		// Prints Gson JSON with sorted keys, not the SNBT text Minecraft prints.
		return new Gson().toJson(values);
	}

	public static class_2487 parse(String text) {
		class_2487 tag = new class_2487();
		new Gson().<Map<String, Object>>fromJson(text, Map.class).forEach(tag.values::put);
		return tag;
	}
}

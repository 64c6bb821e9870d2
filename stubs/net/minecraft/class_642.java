// Stand-in for Minecraft: a server list entry (ServerInfo).
package net.minecraft;

public class class_642 {
	public String field_3752;
	public String field_3761;

	public class_642(String name, String address) {
		field_3752 = name;
		field_3761 = address;
	}

	public class_2487 method_2992() {
		class_2487 tag = new class_2487();
		tag.method_10582("name", field_3752);
		tag.method_10582("ip", field_3761);
		return tag;
	}

	public static class_642 method_2993(class_2487 tag) {
		return new class_642(tag.method_10558("name"), tag.method_10558("ip"));
	}

	/**
	 * Copies only the name and address, while the game's entry copies further fields as well.
	 */
	public void method_2996(class_642 other) {
		field_3752 = other.field_3752;
		field_3761 = other.field_3761;
	}

	public void method_44292(class_642 other) {
		field_3752 = other.field_3752;
		field_3761 = other.field_3761;
	}
}

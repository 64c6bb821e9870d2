// Stand-in for Minecraft: an interaction's result (ActionResult).
package net.minecraft;

public enum class_1269 {
	field_5811, field_5814;

	@Override
	public String toString() {
		return this == field_5811 ? "PASS" : "FAIL";
	}
}

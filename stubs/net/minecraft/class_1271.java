// Stand-in for Minecraft: an interaction's result with a value (TypedActionResult).
package net.minecraft;

public record class_1271<T>(class_1269 method_5467, T value) {
}

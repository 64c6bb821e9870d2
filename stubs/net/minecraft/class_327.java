// Stand-in for Minecraft: the text renderer (TextRenderer).
package net.minecraft;

public class class_327 {
}

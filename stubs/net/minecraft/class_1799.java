// Stand-in for Minecraft: an item stack (ItemStack).
package net.minecraft;

public class class_1799 {
}

// Stand-in for Minecraft: a player action packet (PlayerActionC2SPacket), here start digging.
package net.minecraft;

public record class_2846() {
}

// Stand-in for Minecraft: a signed command packet (ChatCommandSignedC2SPacket).
package net.minecraft;

public record class_9449(String comp_2532) {
}

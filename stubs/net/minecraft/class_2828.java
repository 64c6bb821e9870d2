// Stand-in for Minecraft: a move packet (PlayerMoveC2SPacket); method_36171 tells whether it changes position.
package net.minecraft;

public record class_2828(double x, double y, double z, boolean method_36171) {
}

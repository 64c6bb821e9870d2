// Stand-in for Minecraft: the client's player (ClientPlayerEntity).
package net.minecraft;

public class class_746 {
}

// Stand-in for Minecraft: a command packet (CommandExecutionC2SPacket), the command without its slash.
package net.minecraft;

public record class_7472(String comp_808) {
}

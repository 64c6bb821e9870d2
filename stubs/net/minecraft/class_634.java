// Stand-in for Minecraft: the client's network handler (ClientPlayNetworkHandler): the entry joined and the connection.
package net.minecraft;

public record class_634(class_642 method_45734, class_2535 method_48296) {
}

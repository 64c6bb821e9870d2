// Stand-in for Minecraft: a player (PlayerEntity); its hands hold empty stacks.
package net.minecraft;

public abstract class class_1657 {
	public class_1799 method_5998(class_1268 hand) {
		return new class_1799();
	}
}

// Stand-in for Fabric API: before a player breaks a block; the first false stops it.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;

public final class PlayerBlockBreakEvents {
	public static final Event<Before> BEFORE = new Event<>(ls -> (w, p, pos, s, b) -> ls.stream().allMatch(l -> l.beforeBlockBreak(w, p, pos, s, b)));

	public interface Before {
		boolean beforeBlockBreak(Object world, class_1657 player, Object pos, Object state, Object blockEntity);
	}
}

// Stand-in for Fabric API: a player using a block; the first result that is not PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;

public interface UseBlockCallback {
	Event<UseBlockCallback> EVENT = new Event<>(ls -> (player, world, hand, hitResult)
			-> Event.firstNotPass(ls.stream().map(l -> l.interact(player, world, hand, hitResult))));

	class_1269 interact(class_1657 player, Object world, class_1268 hand, Object hitResult);
}

// Stand-in for Fabric API: a player using the held item; the first result that is not PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public interface UseItemCallback {
	Event<UseItemCallback> EVENT = new Event<>(ls -> (player, world, hand) -> ls.stream().map(l -> l.interact(player, world, hand))
			.filter(r -> r.method_5467() != class_1269.field_5811).findFirst().orElse(new class_1271<>(class_1269.field_5811, player.method_5998(hand))));

	class_1271<class_1799> interact(class_1657 player, Object world, class_1268 hand);
}

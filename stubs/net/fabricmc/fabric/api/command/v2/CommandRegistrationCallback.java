// Stand-in for Fabric API: fired when a server's command dispatcher is created.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>(ls -> (d, r, e) -> ls.forEach(l -> l.register(d, r, e)));

	void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}

// Stand-in for Fabric API: an event holding its listeners; the invoker combines them.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.class_1269;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	public Event(Function<List<T>, T> combiner) {
		invoker = combiner.apply(listeners);
	}

	public void register(T listener) {
		listeners.add(listener);
	}

	public T invoker() {
		return invoker;
	}

	/**
	 * Not in Fabric's Event; these callback stubs use it to combine results.
	 */
	public static class_1269 firstNotPass(Stream<class_1269> results) {
		return results.filter(result -> result != class_1269.field_5811).findFirst().orElse(class_1269.field_5811);
	}
}

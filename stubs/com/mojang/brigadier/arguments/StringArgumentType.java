// Stand-in for Brigadier (Mojang's command library): string arguments.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
	public static ArgumentType<String> greedyString() {
		return rest -> rest;
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}
}

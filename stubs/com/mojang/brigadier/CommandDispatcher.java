// Stand-in for Brigadier (Mojang's command library): parses a command line along the registered nodes and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		ArgumentBuilder<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		String rest = input.strip();
		while (!rest.isEmpty()) {
			String[] word = rest.split(" +", 2);
			ArgumentBuilder<S> next = null;
			for (ArgumentBuilder<S> child : node.children) {
				if (child.type == null ? child.name.equals(word[0]) : next == null) {
					next = child;
				}
			}
			if (next == null) {
				throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			}
			if (next.type == null) {
				rest = word.length > 1 ? word[1] : "";
			} else {
				// Every argument takes the rest of the line, as only greedy strings do in
				// Brigadier; other types there read just what they parse.
				arguments.put(next.name, next.type.parse(rest));
				rest = "";
			}
			node = next;
		}
		if (node.command == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.command.run(new CommandContext<>(source, arguments));
	}
}

// Stand-in for Brigadier (Mojang's command library): an argument's type; parse gets the rest of the line and takes all of it.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
	T parse(String rest);
}

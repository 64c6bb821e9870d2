/*
 * Server-side gate that keeps players locked out until they run /login with the configured
 * password. Authentication is a per-UUID set, and reminder timing is a per-UUID map. Both are
 * reset on join and disconnect and cleared when the server stops. initialize must run first: it
 * stores the config supplier and registers the command, the connection events and the interaction
 * callbacks. Each callback funnels through shouldBlock and shouldBlockPlayer, which ask the
 * current config whether protection is active and then check the set. Blocked actions also trigger
 * a rate-limited reminder.
 */
package net.cyribex.auth;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.cyribex.CyriBex;

public final class ServerListPasswordAuth {
	/**
	 * Concurrent set because it is touched from event callbacks and command handlers; it holds the
	 * UUIDs that passed /login since their last join.
	 */
	private static final Set<UUID> AUTHENTICATED_PLAYERS = ConcurrentHashMap.newKeySet();
	/**
	 * Time in milliseconds of the last reminder sent to each UUID, used only for the cooldown
	 * below.
	 */
	private static final Map<UUID, Long> LAST_REMINDER_BY_PLAYER = new ConcurrentHashMap<>();
	/**
	 * Non-forced reminders closer together than this are dropped.
	 */
	private static final long REMINDER_COOLDOWN_MS = 1500L;
	private static Supplier<ServerListPasswordConfig> configSupplier;
	private static boolean initialized;

	private ServerListPasswordAuth() {
	}

	public static void initialize(Supplier<ServerListPasswordConfig> supplier) {
		// A repeated call is a no-op, so listeners register once and the first supplier is kept.
		if (initialized) {
			return;
		}
		configSupplier = supplier;
		registerCommand();
		registerEvents();
		initialized = true;
	}

	public static boolean shouldBlockPlayer(class_3222 player) {
		if (player == null) {
			return false;
		}
		ServerListPasswordConfig config = getConfig();
		// With protection off nobody is blocked, regardless of the set's contents.
		if (!config.isProtectionActive()) {
			return false;
		}
		return !AUTHENTICATED_PLAYERS.contains(player.method_5667());
	}

	public static boolean isLoginCommand(String rawCommand) {
		if (rawCommand == null) {
			return false;
		}

		String command = rawCommand.trim();
		if (command.startsWith("/")) {
			command = command.substring(1);
		}
		if (command.isEmpty()) {
			return false;
		}

		// Only the first word is compared, case-insensitively. For example, "/CyriBex:Login pw"
		// becomes "cyribex:login" and matches through the ":login" suffix, while "/" trims to
		// empty and returns false.
		int spaceIndex = command.indexOf(' ');
		String baseCommand = (spaceIndex < 0 ? command : command.substring(0, spaceIndex)).toLowerCase(Locale.ROOT);
		return baseCommand.equals("login") || baseCommand.endsWith(":login");
	}

	public static void sendLoginReminder(class_3222 player, boolean force) {
		if (player == null || !shouldBlockPlayer(player)) {
			return;
		}

		long now = System.currentTimeMillis();
		UUID playerId = player.method_5667();
		Long lastReminder = LAST_REMINDER_BY_PLAYER.get(playerId);
		// For example, if the last reminder was at 10000 and now is 11000, then 1000 < 1500 and
		// the reminder is skipped unless force is set. The timestamp is updated only when a
		// reminder is actually sent.
		if (!force && lastReminder != null && now - lastReminder < REMINDER_COOLDOWN_MS) {
			return;
		}

		LAST_REMINDER_BY_PLAYER.put(playerId, now);
		player.method_7353(class_2561.method_43470("Login required: use /login <password>."), true);
	}

	private static void registerCommand() {
		// greedyString makes the password take the rest of the input, spaces included. A bare
		// /login prints the usage line and returns 0.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
				class_2170.method_9247("login")
						.then(class_2170.method_9244("password", StringArgumentType.greedyString())
								.executes(context -> runLogin(context.getSource(), StringArgumentType.getString(context, "password"))))
						.executes(context -> {
							context.getSource().method_9213(class_2561.method_43470("Usage: /login <password>"));
							return 0;
						})
		));
	}

	private static int runLogin(class_2168 source, String attemptedPassword) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		ServerListPasswordConfig config = getConfig();

		// This is checked before shouldBlockPlayer, which also returns false when protection is
		// off and would otherwise report "already logged in".
		if (!config.isProtectionActive()) {
			source.method_9213(class_2561.method_43470("Server password protection is disabled."));
			return 0;
		}

		if (!shouldBlockPlayer(player)) {
			player.method_43496(class_2561.method_43470("You are already logged in."));
			return 1;
		}

		if (config.matches(attemptedPassword)) {
			// The cooldown entry is removed along with adding the UUID, so nothing stale remains
			// for this player.
			AUTHENTICATED_PLAYERS.add(player.method_5667());
			LAST_REMINDER_BY_PLAYER.remove(player.method_5667());
			player.method_43496(class_2561.method_43470("Login successful."));
			CyriBex.LOGGER.info("Player {} authenticated successfully.", player.method_5477().getString());
			return 1;
		}

		player.method_43496(class_2561.method_43470("Incorrect password."));
		// The reminder is forced, so it ignores the cooldown after every wrong attempt.
		sendLoginReminder(player, true);
		return 0;
	}

	private static void registerEvents() {
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.field_14140;
			// State is reset before the check, so an authentication from an earlier session under
			// the same UUID never carries over.
			resetPlayerState(player);

			if (shouldBlockPlayer(player)) {
				player.method_43496(class_2561.method_43470("This server is password-protected."));
				player.method_43496(class_2561.method_43470("Use /login <password> to start playing."));
				sendLoginReminder(player, true);
			}
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> resetPlayerState(handler.field_14140));

		// Both collections are emptied so a later server start in the same process begins with
		// nobody authenticated.
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			AUTHENTICATED_PLAYERS.clear();
			LAST_REMINDER_BY_PLAYER.clear();
		});

		// Unauthenticated players may not break, attack or use anything.
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> !shouldBlock(player));
		AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> blockInteractionIfNeeded(player));
		AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> blockInteractionIfNeeded(player));
		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> blockInteractionIfNeeded(player));
		UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> blockInteractionIfNeeded(player));
		UseItemCallback.EVENT.register((player, world, hand) -> blockItemInteractionIfNeeded(player, hand));
	}

	private static class_1269 blockInteractionIfNeeded(class_1657 player) {
		if (!shouldBlock(player)) {
			return class_1269.field_5811;
		}
		// The cast holds because shouldBlock returns true only for a class_3222.
		sendLoginReminder((class_3222) player, false);
		return class_1269.field_5814;
	}

	private static class_1271<class_1799> blockItemInteractionIfNeeded(class_1657 player, class_1268 hand) {
		// The held stack is fetched up front and returned unchanged in both outcomes; only the
		// result constant differs.
		class_1799 itemStack = player.method_5998(hand);
		if (!shouldBlock(player)) {
			return new class_1271<>(class_1269.field_5811, itemStack);
		}
		sendLoginReminder((class_3222) player, false);
		return new class_1271<>(class_1269.field_5814, itemStack);
	}

	private static boolean shouldBlock(class_1657 player) {
		// Players that are not class_3222 instances are never blocked by these callbacks.
		return player instanceof class_3222 serverPlayer && shouldBlockPlayer(serverPlayer);
	}

	private static void resetPlayerState(class_3222 player) {
		UUID playerId = player.method_5667();
		AUTHENTICATED_PLAYERS.remove(playerId);
		LAST_REMINDER_BY_PLAYER.remove(playerId);
	}

	private static ServerListPasswordConfig getConfig() {
		if (configSupplier == null) {
			// A fresh config has enabled true and a non-blank default password. As a result,
			// protection stays active when no supplier or config is available.
			return new ServerListPasswordConfig();
		}

		ServerListPasswordConfig config = configSupplier.get();
		return config != null ? config : new ServerListPasswordConfig();
	}
}

/*
 * Client-side auto-login that sends "login <password>" after joining a server. The password comes
 * from the current server entry, or else from the saved server-list entry with the same address.
 * In either case the entry must implement ServerListPasswordHolder and have auto-login enabled.
 * The join handler arms the shared static state: command, tick delay and attempt count. The
 * end-of-tick handler counts the delay down, sends the command, and re-arms or clears it.
 * Disconnect and each new join clear the state first.
 */
package net.cyribex.auth;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.minecraft.class_7472;

@Environment(EnvType.CLIENT)
public final class ServerListPasswordClientAuth {
	/**
	 * With these values, ticks 1 to 20 count the delay down, the first send happens on tick 21,
	 * and later sends follow every 21 ticks, for three sends in all.
	 */
	private static final int LOGIN_DELAY_TICKS = 20;
	private static final int MAX_LOGIN_ATTEMPTS = 3;
	private static int loginDelayTicks;
	private static int remainingAttempts;
	private static String pendingCommand;
	private static boolean initialized;

	private ServerListPasswordClientAuth() {
	}

	public static void initialize() {
		if (initialized) {
			return;
		}
		ClientPlayConnectionEvents.JOIN.register(ServerListPasswordClientAuth::onJoin);
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clearPendingCommand());
		ClientTickEvents.END_CLIENT_TICK.register(ServerListPasswordClientAuth::onClientTick);
		initialized = true;
	}

	private static void onJoin(class_634 handler, PacketSender sender, class_310 client) {
		clearPendingCommand();

		String password = resolvePassword(client, handler.method_45734());
		if (password == null || password.isBlank()) {
			return;
		}

		// No leading slash is added here; the text is passed as is into class_7472 when sent.
		pendingCommand = "login " + password;
		loginDelayTicks = LOGIN_DELAY_TICKS;
		remainingAttempts = MAX_LOGIN_ATTEMPTS;
	}

	// Sends the pending login command after a delay, retrying until attempts run out.
	private static void onClientTick(class_310 client) {
		// This also handles the idle state after a clear, so every tick without a pending command
		// is a cheap early return.
		if (pendingCommand == null || remainingAttempts <= 0) {
			clearPendingCommand();
			return;
		}

		if (loginDelayTicks > 0) {
			loginDelayTicks--;
			return;
		}

		class_634 connection = client.method_1562();
		// The countdown is finished, but sending waits, without using up an attempt, until both
		// the connection and field_1724 are present.
		if (connection == null || client.field_1724 == null) {
			return;
		}

		connection.method_48296().method_10743(new class_7472(pendingCommand));
		remainingAttempts--;

		// Once the last attempt is used the state is cleared; otherwise the full delay is
		// restarted before the next send.
		if (remainingAttempts <= 0) {
			clearPendingCommand();
		} else {
			loginDelayTicks = LOGIN_DELAY_TICKS;
		}
	}

	private static String resolvePassword(class_310 client, class_642 currentServerData) {
		String fromCurrent = extractPassword(currentServerData);
		if (fromCurrent != null && !fromCurrent.isBlank()) {
			return fromCurrent;
		}

		// Without an address there is no saved entry to look up, so auto-login is skipped.
		if (currentServerData == null || currentServerData.field_3761 == null || currentServerData.field_3761.isBlank()) {
			return null;
		}

		// Fall back to the saved server list entry with the same address.
		class_641 serverList = new class_641(client);
		// The list is built fresh and method_2981 is called on each lookup before searching it by
		// address.
		serverList.method_2981();
		class_642 savedServerData = serverList.method_44295(currentServerData.field_3761);
		String fromSavedList = extractPassword(savedServerData);
		if (fromSavedList == null || fromSavedList.isBlank()) {
			return null;
		}
		return fromSavedList;
	}

	private static String extractPassword(class_642 serverData) {
		// Entries that do not implement the holder, or that have auto-login turned off, yield null
		// even if a password is stored.
		if (serverData instanceof ServerListPasswordHolder passwordHolder && passwordHolder.cyribex$isAutoLoginEnabled()) {
			return passwordHolder.cyribex$getServerListPassword();
		}
		return null;
	}

	private static void clearPendingCommand() {
		pendingCommand = null;
		loginDelayTicks = 0;
		remainingAttempts = 0;
	}
}

/*
 * Gates five incoming packet handlers of class_3244 on ServerListPasswordAuth.shouldBlockPlayer
 * for the listener's player, field_14140. Each injection runs at the head of its handler. When the
 * player is blocked, it sends a reminder with sendLoginReminder(player, false) and cancels, so the
 * original handler body does not run. Movement is only stopped when packet.method_36171() is also
 * true. The two command handlers let a blocked player through whenever
 * ServerListPasswordAuth.isLoginCommand accepts the packet's command value.
 */
package net.cyribex.mixin;

import net.minecraft.class_2797;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7472;
import net.minecraft.class_9449;
import net.cyribex.auth.ServerListPasswordAuth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplMixin {
	/**
	 * Shadowed from the target so every handler can test and message the player this listener
	 * serves.
	 */
	@Shadow
	public class_3222 field_14140;

	@Inject(method = "method_12063", at = @At("HEAD"), cancellable = true)
	private void cyribex$blockMoveUntilLogin(class_2828 packet, CallbackInfo ci) {
		// Both conditions must hold, so a packet whose method_36171() is false is handled normally
		// even while the player is blocked.
		if (ServerListPasswordAuth.shouldBlockPlayer(field_14140) && packet.method_36171()) {
			ServerListPasswordAuth.sendLoginReminder(field_14140, false);
			ci.cancel();
		}
	}

	@Inject(method = "method_12066", at = @At("HEAD"), cancellable = true)
	private void cyribex$blockPlayerActionsUntilLogin(class_2846 packet, CallbackInfo ci) {
		if (ServerListPasswordAuth.shouldBlockPlayer(field_14140)) {
			ServerListPasswordAuth.sendLoginReminder(field_14140, false);
			ci.cancel();
		}
	}

	@Inject(method = "method_12048", at = @At("HEAD"), cancellable = true)
	private void cyribex$blockChatUntilLogin(class_2797 packet, CallbackInfo ci) {
		if (ServerListPasswordAuth.shouldBlockPlayer(field_14140)) {
			ServerListPasswordAuth.sendLoginReminder(field_14140, false);
			ci.cancel();
		}
	}

	@Inject(method = "method_43667", at = @At("HEAD"), cancellable = true)
	private void cyribex$allowOnlyLoginCommand(class_7472 packet, CallbackInfo ci) {
		// A blocked player's command passes untouched only when isLoginCommand accepts the value
		// from comp_808(); any other command is reminded and dropped.
		if (ServerListPasswordAuth.shouldBlockPlayer(field_14140) && !ServerListPasswordAuth.isLoginCommand(packet.comp_808())) {
			ServerListPasswordAuth.sendLoginReminder(field_14140, false);
			ci.cancel();
		}
	}

	@Inject(method = "method_58580", at = @At("HEAD"), cancellable = true)
	private void cyribex$allowOnlyLoginSignedCommand(class_9449 packet, CallbackInfo ci) {
		// Same rule as the unsigned command handler, but the value comes from comp_2532().
		if (ServerListPasswordAuth.shouldBlockPlayer(field_14140) && !ServerListPasswordAuth.isLoginCommand(packet.comp_2532())) {
			ServerListPasswordAuth.sendLoginReminder(field_14140, false);
			ci.cancel();
		}
	}
}

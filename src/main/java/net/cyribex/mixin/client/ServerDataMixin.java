/*
 * Gives each class_642 a password string and an auto-login flag through ServerListPasswordHolder.
 * These values travel through the tag written by method_2992, the tag read by the static
 * method_2993, and the copies made by method_2996 and method_44292. The password is never null
 * from these setters, because the field starts empty and the setter maps null to an empty string.
 * Writing always stores the flag but stores the password only when it is non-blank, removing any
 * earlier key otherwise. Reading sets both values from the tag.
 */
package net.cyribex.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2487;
import net.minecraft.class_642;
import net.cyribex.auth.ServerListPasswordHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_642.class)
public abstract class ServerDataMixin implements ServerListPasswordHolder {
	@Unique
	private static final String SERVER_LIST_PASSWORD_MOD_PASSWORD_KEY = "cyribex_password";
	@Unique
	private static final String SERVER_LIST_PASSWORD_MOD_AUTO_LOGIN_ENABLED_KEY = "cyribex_auto_login_enabled";

	@Unique
	private String cyribex$serverPassword = "";
	@Unique
	private boolean cyribex$autoLoginEnabled;

	@Override
	public String cyribex$getServerListPassword() {
		return cyribex$serverPassword;
	}

	@Override
	public void cyribex$setServerListPassword(String password) {
		cyribex$serverPassword = password == null ? "" : password;
	}

	@Override
	public boolean cyribex$isAutoLoginEnabled() {
		return cyribex$autoLoginEnabled;
	}

	@Override
	public void cyribex$setAutoLoginEnabled(boolean enabled) {
		cyribex$autoLoginEnabled = enabled;
	}

	@Inject(method = "method_2992", at = @At("RETURN"), cancellable = true)
	private void cyribex$writePassword(CallbackInfoReturnable<class_2487> cir) {
		class_2487 tag = cir.getReturnValue();

		// A password such as "   " counts as blank, so the key is removed and no whitespace-only
		// text is saved.
		if (cyribex$serverPassword == null || cyribex$serverPassword.isBlank()) {
			tag.method_10551(SERVER_LIST_PASSWORD_MOD_PASSWORD_KEY);
		} else {
			tag.method_10582(SERVER_LIST_PASSWORD_MOD_PASSWORD_KEY, cyribex$serverPassword);
		}

		tag.method_10556(SERVER_LIST_PASSWORD_MOD_AUTO_LOGIN_ENABLED_KEY, cyribex$autoLoginEnabled);
	}

	@Inject(method = "method_2993", at = @At("RETURN"))
	private static void cyribex$readPassword(class_2487 tag, CallbackInfoReturnable<class_642> cir) {
		class_642 data = cir.getReturnValue();

		if (data instanceof ServerListPasswordHolder passwordHolder) {
			// Whatever method_10558 returns for the key goes through the setter, so a null result
			// still ends up as an empty password.
			passwordHolder.cyribex$setServerListPassword(tag.method_10558(SERVER_LIST_PASSWORD_MOD_PASSWORD_KEY));
			passwordHolder.cyribex$setAutoLoginEnabled(tag.method_10577(SERVER_LIST_PASSWORD_MOD_AUTO_LOGIN_ENABLED_KEY));
		}
	}

	/**
	 * Runs after the target has finished copying. If the source is not a holder, this entry's
	 * password and flag stay unchanged.
	 */
	@Inject(method = "method_2996", at = @At("TAIL"))
	private void cyribex$copyPasswordFrom(class_642 other, CallbackInfo ci) {
		if (other instanceof ServerListPasswordHolder passwordHolder) {
			cyribex$setServerListPassword(passwordHolder.cyribex$getServerListPassword());
			cyribex$setAutoLoginEnabled(passwordHolder.cyribex$isAutoLoginEnabled());
		}
	}

	/**
	 * Copies the same two values as cyribex$copyPasswordFrom, so both copy paths keep the password
	 * and flag together.
	 */
	@Inject(method = "method_44292", at = @At("TAIL"))
	private void cyribex$copyPasswordFromNameAndIcon(class_642 other, CallbackInfo ci) {
		if (other instanceof ServerListPasswordHolder passwordHolder) {
			cyribex$setServerListPassword(passwordHolder.cyribex$getServerListPassword());
			cyribex$setAutoLoginEnabled(passwordHolder.cyribex$isAutoLoginEnabled());
		}
	}
}

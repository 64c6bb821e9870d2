/*
 * Adds a password text field to the class_422 screen and keeps it in step with the edited
 * class_642 entry, field_2469, when that entry implements ServerListPasswordHolder. At the tail of
 * method_25426 the field is built, filled from the stored password, given a change listener and
 * registered. Each edit writes the text straight to the holder and switches auto-login on once the
 * text is non-blank. At the tail of method_2172 the field's current text is written again, so the
 * entry ends up with the final text.
 */
package net.cyribex.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_422;
import net.minecraft.class_437;
import net.minecraft.class_642;
import net.cyribex.auth.ServerListPasswordHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_422.class)
public abstract class ManageServerScreenMixin extends class_437 {
	@Unique
	private static final class_2561 SERVER_LIST_PASSWORD_MOD_PASSWORD_HINT =
			class_2561.method_43470("Server password (auto-login)");

	@Shadow
	@Final
	private class_642 field_2469;

	@Unique
	private class_342 cyribex$passwordEdit;

	protected ManageServerScreenMixin(class_2561 title) {
		super(title);
	}

	@Inject(method = "method_25426", at = @At("TAIL"))
	private void cyribex$initPasswordField(CallbackInfo ci) {
		// Position arguments are derived from the screen fields: with field_22789 = 400 and
		// field_22790 = 240 they come to 400/2 - 100 = 100 and 240/4 + 92 = 152.
		cyribex$passwordEdit = new class_342(
				this.field_22793,
				this.field_22789 / 2 - 100,
				this.field_22790 / 4 + 92,
				200,
				20,
				SERVER_LIST_PASSWORD_MOD_PASSWORD_HINT
		);
		cyribex$passwordEdit.method_1880(256);
		cyribex$passwordEdit.method_47404(SERVER_LIST_PASSWORD_MOD_PASSWORD_HINT);

		if (this.field_2469 instanceof ServerListPasswordHolder passwordHolder) {
			// The listener is attached only after this prefill, so loading the stored password
			// cannot reach cyribex$onPasswordEdited.
			cyribex$passwordEdit.method_1852(passwordHolder.cyribex$getServerListPassword());
		}

		cyribex$passwordEdit.method_1863(this::cyribex$onPasswordEdited);
		this.method_37063(cyribex$passwordEdit);
	}

	@Inject(method = "method_2172", at = @At("TAIL"))
	private void cyribex$persistPasswordOnAdd(CallbackInfo ci) {
		cyribex$persistPassword();
	}

	@Unique
	private void cyribex$onPasswordEdited(String password) {
		if (this.field_2469 instanceof ServerListPasswordHolder passwordHolder) {
			passwordHolder.cyribex$setServerListPassword(password);

			// Auto-login is only ever switched on here: a non-blank password enables it, while
			// clearing the text leaves the flag as it was.
			if (!password.isBlank() && !passwordHolder.cyribex$isAutoLoginEnabled()) {
				passwordHolder.cyribex$setAutoLoginEnabled(true);
			}
		}
	}

	@Unique
	private void cyribex$persistPassword() {
		// The null check covers a call before method_25426 has built the field; in that case
		// nothing is written.
		if (cyribex$passwordEdit != null && this.field_2469 instanceof ServerListPasswordHolder passwordHolder) {
			passwordHolder.cyribex$setServerListPassword(cyribex$passwordEdit.method_1882());
		}
	}
}

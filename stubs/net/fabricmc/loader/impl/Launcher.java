// Stand-in for Fabric Loader's launcher: loads the mod with its mixins, then starts the game of the side given.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Launcher extends ClassLoader {
	private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.",
			"com.google.", "org.slf4j.", "net.fabricmc.loader.", "net.fabricmc.api.");
	static Launcher instance;
	private final IMixinTransformer transformer;

	private Launcher(IMixinTransformer transformer) {
		super(Launcher.class.getClassLoader());
		this.transformer = transformer;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (PARENT_FIRST.stream().anyMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			byte[] bytes;
			try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
				bytes = transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
			if (bytes == null) {
				throw new ClassNotFoundException(name);
			}
			return defineClass(name, bytes, 0, bytes.length);
		}
	}

	/** Arguments: {@code server} or {@code client}, then the game dir. */
	public static void main(String[] args) throws Exception {
		boolean client = args[0].equals("client");
		System.setProperty("fabric.gameDir", args[1]);
		JsonObject mod;
		try (InputStream in = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		MixinBootstrap.init();
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			if (config.isJsonPrimitive()) {
				Mixins.addConfiguration(config.getAsString());
			} else if (client || !"client".equals(config.getAsJsonObject().get("environment").getAsString())) {
				Mixins.addConfiguration(config.getAsJsonObject().get("config").getAsString());
			}
		}
		MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instance = new Launcher(((MixinHost) MixinService.getService()).createTransformer());

		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) instance.loadClass(name.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		// Only the main and client lists are run; Fabric Loader also runs a server list on a
		// dedicated server, which is ignored here.
		if (client) {
			for (JsonElement name : entrypoints.getAsJsonArray("client")) {
				((ClientModInitializer) instance.loadClass(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
			}
		}
		String game = client ? "net.minecraft.class_310" : "net.minecraft.server.MinecraftServer";
		((Runnable) instance.loadClass(game).getConstructor().newInstance()).run();
	}
}

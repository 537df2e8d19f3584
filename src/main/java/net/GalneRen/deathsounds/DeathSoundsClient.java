package net.GalneRen.deathsounds;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint with no client-side behaviour.
 */
public class DeathSoundsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// This entrypoint is suitable for setting up client-specific logic, such as rendering.
	}
}

/*
 * Client entry point limited to the client environment; it only logs that it loaded and registers
 * nothing, so jar behavior comes from the common initializer.
 */
package galtavel;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TheCatalystJarClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Client-side initialization (kept minimal)
        TheCatalystJar.LOGGER.info("Catalyst Cloud Jar Mod Client Initializer loaded.");
    }
}

/*
 * Mod entry point: on initialization it registers the jar item, lists it in a creative tab, and
 * hooks the end of every server world tick to TheCatalystJarItem.onWorldTick, which is what drives
 * active jars.
 */
package galtavel;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import galtavel.item.TheCatalystJarItem;

public class TheCatalystJar implements ModInitializer {
	public static final String MOD_ID = "the-catalyst-jar-wxpf5urs";
	public static final Logger LOGGER = LoggerFactory.getLogger(TheCatalystJar.MOD_ID);
	/**
	 * Null until onInitialize runs; the creative-tab listener reads it later, after registration
	 * has set it.
	 */
	public static class_1792 CATALYST_JAR_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Catalyst Cloud Jar Mod!");

		// Create namespaced identifier for items (use hyphen version to match mod id)
		class_2960 itemId = new class_2960(TheCatalystJar.MOD_ID, "galtavel");
		CATALYST_JAR_ITEM = class_2378.method_10230(class_7923.field_41178, itemId, new TheCatalystJarItem(new class_1792.class_1793().method_7889(1)));

		// Add to creative tab
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
			entries.method_45421(CATALYST_JAR_ITEM);
		});

		// Register server tick event to handle active gas jars
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			// Fires once per world each tick, so a jar is stepped by the world its holder is in.
			TheCatalystJarItem.onWorldTick(world);
		});
	}
}

/*
 * Reads the mod's entrypoint class names from fabric.mod.json on the classpath, builds each
 * through its no-argument constructor and runs its main or client initializer, then reads back the
 * Functional tab's entries and the jar item. A scripted series of main-hand uses follows, with the
 * offhand stack and sneak flag changed between them. The world and player are static and shared
 * with the helpers, so each step sees what earlier steps left.
 */
package galtavel;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;

// Does the host's part: loads the mod as Fabric does, sets a scene in a server world and plays the jar's jobs,
// printing what the mod's code did.
public class Example {
	static final class_3218 world = new class_3218();
	static final class_3222 player = new class_3222(0, 0, 0);

	public static void main(String[] args) throws Exception {
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json")))
				.getAsJsonObject().getAsJsonObject("entrypoints");
		for (JsonElement e : entrypoints.getAsJsonArray("main"))
			((ModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitialize();
		for (JsonElement e : entrypoints.getAsJsonArray("client"))
			((ClientModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitializeClient();

		ItemGroupEvents.Entries functional = new ItemGroupEvents.Entries();
		// Calls every listener registered for the Functional tab's id with one fresh Entries, so
		// whatever they add lands in its items.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners.forEach(l -> l.modifyEntries(functional));
		functional.items.forEach(i -> System.out.println("Functional tab: " + class_7923.field_41178.method_10221(i)));

		// Speed is registered under its minecraft id because the effect printout below names
		// effects by reverse lookup, which gives null for an unregistered type.
		class_1291 speed = class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", "speed"), new class_1291(0x7CAFC6));
		class_1792 jarItem = class_7923.field_41178.method_10223(new class_2960(TheCatalystJar.MOD_ID, "galtavel"));
		class_1799 jar = new class_1799(jarItem);
		player.setStackInHand(class_1268.field_5808, jar);
		class_3222 other = new class_3222(3, 0, 2);
		// With the player at the origin, the tests expect the gas to reach the mob at (-2, 3) but
		// not the one at (10, 0).
		class_1309 nearMob = new class_1309(-2, 0, 3), farMob = new class_1309(10, 0, 0);
		world.entities.addAll(List.of(player, other, nearMob, farMob));
		tooltip(jarItem, jar);

		offhand(new class_1799(new class_1812(List.of(new class_1293(speed, 3600, 1)))));
		use(jarItem, "use with a Speed II potion in the other hand");
		System.out.println("  given: " + player.given.size() + " stack(s); glint: " + jarItem.method_7886(jar));
		player.sneaking = true;
		offhand(new class_1799(class_1802.field_8713, 3));
		use(jarItem, "sneak-use with coal in the other hand");
		// A null item with count 0 stands for an empty hand.
		offhand(new class_1799(null, 0));
		use(jarItem, "sneak-use with nothing in the other hand");
		player.sneaking = false;
		use(jarItem, "use");
		use(jarItem, "use again");

		// Ticks at least once, then until the glint check reports no stored potion; the cap stops
		// a jar that never empties.
		int ticks = 0;
		do {
			ServerTickEvents.END_WORLD_TICK.listeners.forEach(l -> l.onEndTick(world));
			// Effects are printed only after the first tick, when the tests expect the gas to have
			// applied them.
			if (++ticks == 1) {
				for (class_1309 e : List.of(player, other, nearMob, farMob)) {
					List<String> effects = new ArrayList<>();
					e.effects.forEach(s -> effects.add(class_7923.field_41174.method_10221(s.method_5579()) + " amplifier " + s.method_5578() + " for " + s.method_5584() + " ticks"));
					System.out.println("after the first tick, " + (e instanceof class_1657 ? "player" : "mob") + " at " + e.x + ", " + e.z + ": " + effects);
				}
			}
		} while (jarItem.method_7886(jar) && ticks < 100000);
		System.out.println("the jar stopped holding a potion after " + ticks + " ticks; particles spawned: " + world.particles);
		tooltip(jarItem, jar);
		System.out.println("the jar still holds a potion: " + jarItem.method_7886(jar));
	}

	static void offhand(class_1799 stack) { player.setStackInHand(class_1268.field_5810, stack); }

	static void use(class_1792 jarItem, String what) {
		// Counting messages first limits the printout to those this use sent.
		int sent = player.messages.size();
		String result = jarItem.method_7836(world, player, class_1268.field_5808).result();
		System.out.println("> " + what + ": " + result + ", sent " + player.messages.subList(sent, player.messages.size()));
	}

	static void tooltip(class_1792 jarItem, class_1799 jar) {
		List<class_2561> lines = new ArrayList<>();
		jarItem.method_7851(jar, world, lines, null);
		System.out.println("tooltip: " + lines);
	}
}

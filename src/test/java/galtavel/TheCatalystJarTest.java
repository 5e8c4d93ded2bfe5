/*
 * Each test gets fresh instance fields: a new world, two players, a near and a far mob, and a new
 * jar stack in the player's main hand, so no test sees another's entities or stack data. The mod
 * is initialized once in a static block, so the registered item and END_WORLD_TICK listener are
 * shared by every test and are handed whichever world a test ticks. The helpers drive the item's
 * use method and the tick event and read results back as strings.
 */
package galtavel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;

// Loads the mod once as Fabric does, then plays each job of the jar through the item it registered
// and the END_WORLD_TICK listener it registered.
class TheCatalystJarTest {
	/**
	 * Static initializers run in textual order, so these effects are registered before the mod
	 * initializes below.
	 */
	static final class_1291 SPEED = effect("speed"), HASTE = effect("haste"), SLOWNESS = effect("slowness");

	static {
		// Runs once per class load, not per test.
		new TheCatalystJar().onInitialize();
	}

	final class_3218 world = new class_3218();
	final class_3222 player = new class_3222(0, 0, 0), other = new class_3222(3, 0, 2);
	final class_1309 mob = new class_1309(-2, 0, 3), farMob = new class_1309(10, 0, 0);
	final class_1792 item = TheCatalystJar.CATALYST_JAR_ITEM;
	/**
	 * A new stack per test, so anything the item writes on it starts from nothing.
	 */
	final class_1799 jar = new class_1799(item);

	{
		// The instance initializer runs after the field initializers above it, so jar and entities
		// already exist.
		player.setStackInHand(class_1268.field_5808, jar);
		world.entities.addAll(List.of(player, other, mob, farMob));
	}

	static class_1291 effect(String name) {
		// Masking the name's hash with 0xFFFFFF gives a non-negative 24-bit RGB colour; each name
		// is registered once, since the stub registry overwrites a reused id.
		return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", name), new class_1291(name.hashCode() & 0xFFFFFF));
	}

	/**
	 * With no arguments this makes a potion carrying no effects.
	 */
	static class_1799 potion(class_1293... effects) { return new class_1799(new class_1812(List.of(effects))); }

	String use(class_1799 offhand) {
		player.setStackInHand(class_1268.field_5810, offhand);
		// Sets the offhand first because the jar is always used from the main hand; returns the
		// stub's result string.
		return item.method_7836(world, player, class_1268.field_5808).result();
	}

	String sneakUse(class_1799 offhand) {
		player.sneaking = true;
		String result = use(offhand);
		// Sneaking is cleared again so later plain uses are not sneak-uses.
		player.sneaking = false;
		return result;
	}

	/**
	 * Throws if nothing was sent, so call it only after an action that sends a message.
	 */
	String lastMessage() { return player.messages.get(player.messages.size() - 1).toString(); }

	void tick(int ticks) {
		// One iteration is one server tick: every registered listener gets this test's world.
		for (int i = 0; i < ticks; i++) ServerTickEvents.END_WORLD_TICK.listeners.forEach(l -> l.onEndTick(world));
	}

	List<String> tooltip() {
		List<class_2561> lines = new ArrayList<>();
		item.method_7851(jar, world, lines, null);
		return lines.stream().map(Object::toString).toList();
	}

	class_1799 empty() { return new class_1799(null, 0); }

	@Test
	void loadRegistersTheJarAndPutsItInTheFunctionalTab() {
		assertSame(item, class_7923.field_41178.method_10223(new class_2960("the-catalyst-jar-wxpf5urs", "galtavel")));
		ItemGroupEvents.Entries entries = new ItemGroupEvents.Entries();
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners.forEach(l -> l.modifyEntries(entries));
		assertEquals(List.of(item), entries.items);
	}

	@Test
	void fillStoresThePotionAndGivesABottle() {
		class_1799 potion = potion(new class_1293(SPEED, 3600, 1));
		use(potion);
		assertEquals("Potion stored in jar!", lastMessage());
		assertTrue(item.method_7886(jar));
		assertEquals("Contains Potion", tooltip().get(2));
		// The potion stack is used up: count 1 drops to 0.
		assertEquals(0, potion.count);
		// field_8469 is the glass bottle handed back.
		assertSame(class_1802.field_8469, player.given.get(0).method_7909());
	}

	@Test
	void upgradeJumpsToTheCatalystsTierAndUsesItUp() {
		// Two iron so the check below shows one used, not the whole stack.
		class_1799 iron = new class_1799(class_1802.field_8620, 2);
		sneakUse(iron);
		assertEquals("Upgraded to Tier 2.", lastMessage());
		assertEquals(1, iron.count);
		// The tier jumps straight from 0 to iron's 2, and tier 2 lasts 60s against tier 0's 20s.
		assertEquals(List.of("Catalyst Tier: Iron (2)", "Duration: 60s"), tooltip().subList(0, 2));
	}

	@Test
	void sneakUseWithNothingCyclesTheTargetMode() {
		// Three sneak-uses with an empty offhand step through the modes in this order.
		for (String mode : List.of("Players only", "Mobs only", "All entities")) {
			sneakUse(empty());
			assertEquals("Gas targeting set to: " + mode, lastMessage());
		}
	}

	@Test
	void useOfAFilledJarActivatesTheGasForTheTiersDuration() {
		use(potion(new class_1293(SPEED, 3600, 0)));
		assertEquals("consume", use(empty()));
		assertEquals("Gas jar activated for 20s", lastMessage());
	}

	@Test
	void firstTickPutsTheEffectOnEveryoneAliveInTheBox() {
		class_1309 deadMob = new class_1309(1, 0, 1);
		// Inside the box but not alive, so method_5805 is false and it must be skipped.
		deadMob.alive = false;
		world.entities.add(deadMob);
		use(potion(new class_1293(SPEED, 3600, 1)));
		use(empty());
		tick(1);
		for (class_1309 e : List.of(player, other, mob)) {
			assertEquals(1, e.effects.size());
			assertSame(SPEED, e.effects.get(0).method_5579());
			assertEquals(1, e.effects.get(0).method_5578());
		}
		// farMob at (10, 0, 0) lies outside the box while other at (3, 0, 2) and mob at (-2, 0, 3)
		// lie inside.
		assertTrue(farMob.effects.isEmpty());
		assertTrue(deadMob.effects.isEmpty());
	}

	@Test
	void tooltipShowsTierDurationAndContents() {
		assertEquals(List.of("Catalyst Tier: None (0)", "Duration: 20s", "Empty"), tooltip().subList(0, 3));
	}

	@Test
	void instantPotionsAreRefusedAndKept() {
		// field_5915 is instant health, registered when class_1294 first loads.
		class_1799 potion = potion(new class_1293(class_1294.field_5915, 1, 0));
		use(potion);
		assertEquals("Instant Health/Damage potions cannot be used with the jar.", lastMessage());
		assertFalse(item.method_7886(jar));
		assertEquals(1, potion.count);
		assertTrue(player.given.isEmpty());
	}

	@Test
	void inCreativeNothingIsUsedUpAndNoBottleGiven() {
		// Creative mode: neither the potion nor the catalyst is used up and no bottle comes back.
		player.creative = true;
		class_1799 potion = potion(new class_1293(SPEED, 3600, 0)), coal = new class_1799(class_1802.field_8713);
		use(potion);
		sneakUse(coal);
		assertEquals("Upgraded to Tier 1.", lastMessage());
		assertEquals(1, potion.count);
		assertEquals(1, coal.count);
		assertTrue(player.given.isEmpty());
	}

	@Test
	void aCatalystNoHigherThanTheTierIsRefusedAndKept() {
		// Gold sets tier 3, so iron's tier 2 is then no higher and is refused.
		sneakUse(new class_1799(class_1802.field_8695));
		class_1799 iron = new class_1799(class_1802.field_8620);
		sneakUse(iron);
		assertEquals("Tier already at least matching this catalyst.", lastMessage());
		assertEquals(1, iron.count);
		assertEquals("Catalyst Tier: Gold (3)", tooltip().get(0));
	}

	@Test
	void useWhileActiveIsRefusedAndTheGasGoesOn() {
		use(potion(new class_1293(SPEED, 3600, 0)));
		use(empty());
		// A second use while the gas runs returns fail, and the tick below still applies the
		// effect.
		assertEquals("fail", use(empty()));
		assertEquals("The jar is active. Please wait until it finishes.", lastMessage());
		tick(1);
		assertEquals(1, mob.effects.size());
	}

	@Test
	void useOfAnEmptyJarWithNothingInTheOtherHandPasses() {
		assertEquals("pass", use(empty()));
		assertTrue(player.messages.isEmpty());
	}

	@Test
	void appliedDurationIsAQuarterKeptWithin40And100Ticks() {
		use(potion(new class_1293(SPEED, 100, 0), new class_1293(HASTE, 240, 0), new class_1293(SLOWNESS, 3600, 0)));
		use(empty());
		tick(1);
		// Each source duration is quartered then clamped: 100 gives 25, raised to 40; 240 gives
		// 60, kept; 3600 gives 900, capped at 100.
		assertEquals(List.of(40, 60, 100), mob.effects.stream().map(class_1293::method_5584).toList());
	}

	@Test
	void playersOnlyAndMobsOnlyReachOnlyThose() {
		// The first sneak-use selects Players only, the second below Mobs only.
		sneakUse(empty());
		use(potion(new class_1293(SPEED, 3600, 0)));
		use(empty());
		tick(1);
		assertEquals(List.of(1, 1, 0), List.of(player.effects.size(), other.effects.size(), mob.effects.size()));
		// 400 ticks is tier 0's 20s, so the first gas has ended before the second round.
		tick(400);
		List.of(player, other, mob).forEach(e -> e.effects.clear());
		sneakUse(empty());
		use(potion(new class_1293(SPEED, 3600, 0)));
		use(empty());
		tick(1);
		assertEquals(List.of(0, 0, 1), List.of(player.effects.size(), other.effects.size(), mob.effects.size()));
	}

	@Test
	void gasIsReappliedOnceASecondAndEmptiesTheJarWhenItEnds() {
		use(potion(new class_1293(SPEED, 3600, 0)));
		use(empty());
		// The first tick applies the effect and the next application is at tick 21, so 20 ticks
		// give one entry and 40 give two; entries pile up because the stub's method_37222 appends
		// each one.
		tick(20);
		assertEquals(1, mob.effects.size());
		tick(20);
		assertEquals(2, mob.effects.size());
		// 20 + 20 + 359 = 399 ticks, one short of 20s times 20 ticks, so the potion is still held
		// until the next tick.
		tick(359);
		assertTrue(item.method_7886(jar));
		tick(1);
		assertFalse(item.method_7886(jar));
		assertEquals("Empty", tooltip().get(2));
	}

	@Test
	void aPotionWithNoEffectsStopsTheGasAndEmptiesTheJarOnItsFirstTick() {
		use(potion());
		use(empty());
		tick(1);
		// No particles are spawned for a potion with no effects.
		assertEquals(0, world.particles);
		assertFalse(item.method_7886(jar));
		// The emptied jar takes a new potion again.
		assertEquals("consume", use(potion(new class_1293(SPEED, 3600, 0))));
		assertEquals("Potion stored in jar!", lastMessage());
	}
}

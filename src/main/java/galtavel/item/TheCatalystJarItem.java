/*
 * Implements a potion jar item that copies a potion's effects into its stack tag and, once
 * activated, re-emits them around whoever holds it. The use handler routes by state: sneaking goes
 * to cycleOptions for tier upgrades or targeting mode, an empty jar fills from a potion in the
 * other hand through storePotion, and a filled jar starts by writing ActiveTicks. onWorldTick,
 * driven by the server world tick, counts ActiveTicks down, pulses effects onto nearby living
 * entities when ReapplyCooldown reaches zero, and removes the stored potion when time runs out.
 * The use handler, tick loop and tooltip share state only through the tag keys below.
 */
package galtavel.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1812;
import net.minecraft.class_1836;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class TheCatalystJarItem extends class_1792 {

    /**
     * StoredPotion holds a compound with effectCount, effect_0 up to effect_(n-1), color and
     * HasEffects. CatalystTier, AffectMode and the two gas keys hold ints that read as 0 when
     * absent, which gives the untiered, all-entities, idle state.
     */
    private static final String POTION_KEY = "StoredPotion";
    private static final String TIER_KEY = "CatalystTier";
    private static final String HAS_EFFECTS_KEY = "HasEffects";
    private static final String MODE_KEY = "AffectMode";
    private static final String OPEN_OPTIONS_KEY = "OpenOptions";
    // Active gas state
    private static final String ACTIVE_TICKS_KEY = "ActiveTicks";
    /**
     * ActiveTicks counts the gas ticks left and blocks new use while above zero; ReapplyCooldown
     * counts the ticks until the next effect pulse.
     */
    private static final String REAPPLY_COOLDOWN_KEY = "ReapplyCooldown";

    // Helpers to convert ids like "minecraft:speed" to Identifier
    private static class_2960 idFromString(String s) {
        // Splits at the first colon: "minecraft:speed" gives namespace minecraft and path speed,
        // while a bare "speed" falls back to the minecraft namespace.
        int i = s.indexOf(':');
        String ns = i >= 0 ? s.substring(0, i) : "minecraft";
        String path = i >= 0 ? s.substring(i + 1) : s;
        return new class_2960(ns, path);
    }

    // Server-side tick: apply active gas effects around jar holders
    public static void onWorldTick(class_3218 world) {
        // Visits every player in this world and both hands, so a jar only counts down while held;
        // a jar kept elsewhere in the inventory keeps its ActiveTicks unchanged.
        for (class_3222 player : world.method_18456()) {
            for (class_1268 h : class_1268.values()) {
                class_1799 stack = player.method_5998(h);
                if (!(stack.method_7909() instanceof TheCatalystJarItem)) continue;
                class_2487 nbt = stack.method_7948();
                int active = nbt.method_10550(ACTIVE_TICKS_KEY);
                // Idle jars, with ActiveTicks 0 or missing, are skipped without any tag write.
                if (active <= 0) continue;

                // decrement active ticks
                active -= 1;
                // Each path below writes the tag back before its continue, so this decrement is
                // saved whether the tick pulses, waits or stops.
                nbt.method_10569(ACTIVE_TICKS_KEY, active);

                // reapply cadence
                int cooldown = nbt.method_10550(REAPPLY_COOLDOWN_KEY);
                // Between pulses only the cooldown counts down. Activation sets it to 0, so the
                // first tick pulses at once; the pulse then sets 20, the tick that reads 1 stores
                // 0, and the next tick pulses, so pulses land every 21 ticks.
                if (cooldown > 0) {
                    nbt.method_10569(REAPPLY_COOLDOWN_KEY, cooldown - 1);
                    // if finished while waiting, clear stored potion
                    if (active <= 0) {
                        nbt.method_10551(POTION_KEY);
                        nbt.method_10569(REAPPLY_COOLDOWN_KEY, 0);
                    }
                    stack.method_7980(nbt);
                    continue; // wait until cooldown reaches zero to apply
                }

                // time to reapply effects
                int mode = nbt.method_10550(MODE_KEY);
                class_2487 potionNbt = (nbt.method_10545(POTION_KEY) ? nbt.method_10562(POTION_KEY) : null);
                // An active jar with no potion compound just stops the gas and keeps whatever else
                // is in the tag.
                if (potionNbt == null) {
                    nbt.method_10569(ACTIVE_TICKS_KEY, 0);
                    stack.method_7980(nbt);
                    continue;
                }
                // Don't apply instant health/damage from the jar
                int effectCount = potionNbt.method_10550("effectCount");
                // An instant id anywhere in the stored list cancels the whole gas, clears the
                // potion and tells the holder, before any target is touched.
                if (effectCount > 0) {
                    boolean hasInstant = false;
                    for (int i = 0; i < effectCount; i++) {
                        class_2487 eNbt = potionNbt.method_10545("effect_" + i) ? potionNbt.method_10562("effect_" + i) : null;
                        if (eNbt == null) continue;
                        String id = eNbt.method_10558("id");
                        if ("minecraft:instant_health".equals(id) || "minecraft:instant_damage".equals(id)) {
                            hasInstant = true;
                            break;
                        }
                    }
                    if (hasInstant) {
                        // cancel active gas and clear stored potion
                        nbt.method_10569(ACTIVE_TICKS_KEY, 0);
                        nbt.method_10551(POTION_KEY);
                        nbt.method_10569(REAPPLY_COOLDOWN_KEY, 0);
                        stack.method_7980(nbt);
                        player.method_7353(class_2561.method_43470("This jar cannot use Instant Health/Damage potions.").method_27692(class_124.field_1061), true);
                        continue;
                    }
                }
                // no stored effects: stop the gas and clear stored potion
                if (effectCount <= 0) {
                    nbt.method_10569(ACTIVE_TICKS_KEY, 0);
                    nbt.method_10551(POTION_KEY);
                    stack.method_7980(nbt);
                    continue;
                }
                // The box reaches 5 blocks out on each horizontal side and from 1 below to 2 above
                // the holder's y position, a 10x3x10 region; the holder is inside it, so modes 0
                // and 1 also affect the holder.
                final double radius = 5.0D;
                class_238 area = new class_238(player.method_23317() - radius, player.method_23318() - 1.0, player.method_23321() - radius,
                        player.method_23317() + radius, player.method_23318() + 2.0, player.method_23321() + radius);
                // Dead entities are dropped; mode 1 keeps players, mode 2 keeps everything else,
                // and any other value, including the default 0, keeps both.
                List<class_1309> targets = world.method_8390(class_1309.class, area, e -> {
                    if (!e.method_5805()) return false;
                    boolean isPlayer = e instanceof class_1657;
                    if (mode == 1) return isPlayer; // players only
                    if (mode == 2) return !isPlayer; // mobs only
                    return true; // both
                });

                // Each stored effect goes to every target with the holder passed as the source; an
                // id the registry returns null for is skipped without stopping the remaining
                // effects.
                for (int i = 0; i < effectCount; i++) {
                    class_2487 effectNbt = potionNbt.method_10545("effect_" + i) ? potionNbt.method_10562("effect_" + i) : null;
                    if (effectNbt == null) continue;
                    String effectId = effectNbt.method_10558("id");
                    int amplifier = effectNbt.method_10550("amplifier");
                    int baseDuration = effectNbt.method_10550("duration");
                    // make gas effect short-lived so it wears off if you leave the cloud
                    // scale duration down and clamp to a short maximum (~2..5 seconds)
                    int appliedDuration = Math.min(100, Math.max(40, baseDuration / 4));

                    class_1291 effect = class_7923.field_41174.method_10223(idFromString(effectId));
                    if (effect == null) continue;

                    for (class_1309 target : targets) {
                        target.method_37222(new class_1293(effect, appliedDuration, amplifier), player);
                    }
                }

                // emit a puff of particles to show current gas
                world.method_14199(class_2398.field_11226,
                        player.method_23317(), player.method_23323(0.9D), player.method_23321(), 10, 0.5D, 0.5D, 0.5D, 0.01D);

                // set reapply cooldown (1 second)
                nbt.method_10569(REAPPLY_COOLDOWN_KEY, 20);
                // The cooldown of 20 is saved here so the wait starts on the next tick, before the
                // finish check below.
                stack.method_7980(nbt);
                // if finished, clear stored potion and persist final state
                if (active <= 0) {
                    // On the last tick a final pulse still lands before the potion is removed, and
                    // the cooldown is reset from 20 to 0 so the jar is left fully idle.
                    nbt.method_10551(POTION_KEY);
                    nbt.method_10569(REAPPLY_COOLDOWN_KEY, 0);
                    stack.method_7980(nbt);
                }
            }
        }
    }

    public TheCatalystJarItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Checks run in a fixed order: an active jar refuses, sneaking goes to options, an empty jar
     * with a potion in the other hand fills, a filled jar activates, and anything else passes. Tag
     * changes and messages happen only on the server side, while the client returns the matching
     * result so both sides agree on the outcome.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 jarStack = user.method_5998(hand);
        // Picks whichever hand does not hold the jar, so the potion or catalyst can be in either
        // hand as long as the jar is in the other.
        class_1799 offhand = user.method_5998(hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808);
        // If active gas is present, prevent interaction
        class_2487 nbt = jarStack.method_7948();
        int active = nbt.method_10550(ACTIVE_TICKS_KEY);
        // An active jar blocks filling, upgrading and mode changes until the tick loop brings
        // ActiveTicks down to zero.
        if (active > 0) {
            if (!world.field_9236) {
                user.method_7353(class_2561.method_43470("The jar is active. Please wait until it finishes.").method_27692(class_124.field_1054), true);
            }
            return class_1271.method_22431(jarStack);
        }

        // Sneak-click cycles options or upgrades the tier (only when not active)
        if (user.method_5715()) {
            if (!world.field_9236) {
                cycleOptions(jarStack, offhand, user);
            }
            return class_1271.method_29237(jarStack, world.method_8608());
        }

        // Right-click with a potion in offhand when jar is empty -> store potion
        if (offhand.method_7909() instanceof class_1812 && !hasStoredPotion(jarStack)) {
            if (!world.field_9236) {
                storePotion(jarStack, offhand, user);
            }
            return class_1271.method_29237(jarStack, world.method_8608());
        }

        // Right-click with a stored potion -> start active gas
        if (hasStoredPotion(jarStack)) {
            // Don't output instant effects from the jar; check stored potion for instant effects and cancel if present
            class_2487 potionNbt = nbt.method_10545(POTION_KEY) ? nbt.method_10562(POTION_KEY) : null;
            // Refuses to start a jar whose stored list names an instant id, and unlike the tick
            // loop leaves the stored potion in place.
            if (potionNbt != null) {
                int effectCount = potionNbt.method_10550("effectCount");
                for (int i = 0; i < effectCount; i++) {
                    class_2487 eNbt = potionNbt.method_10545("effect_" + i) ? potionNbt.method_10562("effect_" + i) : null;
                    if (eNbt == null) continue;
                    String eid = eNbt.method_10558("id");
                    if ("minecraft:instant_health".equals(eid) || "minecraft:instant_damage".equals(eid)) {
                        if (!world.field_9236) {
                            user.method_7353(class_2561.method_43470("Instant Health/Damage potions cannot be used with the jar.").method_27692(class_124.field_1061), true);
                        }
                        return class_1271.method_22431(jarStack);
                    }
                }
            }

            if (!world.field_9236) {
                // The tier is read at activation time, so tier 3 writes 1800 ticks and reports
                // 90s; a later upgrade does not change a running gas.
                int tier = getTier(jarStack);
                int duration = getDurationForTier(tier);
                // Activate gas: set ActiveTicks and reset cooldown so the next tick applies immediately
                nbt.method_10569(ACTIVE_TICKS_KEY, duration);
                nbt.method_10569(REAPPLY_COOLDOWN_KEY, 0);
                jarStack.method_7980(nbt);
                user.method_7353(class_2561.method_43470("Gas jar activated for " + (duration / 20) + "s").method_27692(class_124.field_1060), true);
            }
            return class_1271.method_29237(jarStack, world.method_8608());
        }

        // Reached only when the jar is empty and the other hand holds no potion, so the use passes
        // through.
        return class_1271.method_22430(jarStack);
    }

    // Attempt to upgrade the jar tier using a catalyst item in the catalystStack
    private boolean tryUpgrade(class_1799 jarStack, class_1799 catalystStack, class_1657 player, class_1937 world) {
        int currentTier = getTier(jarStack);
        int newTier = -1;

        if (catalystStack.method_31574(class_1802.field_8713) && currentTier < 1) {
            newTier = 1;
        } else if (catalystStack.method_31574(class_1802.field_8620) && currentTier < 2) {
            newTier = 2;
        } else if (catalystStack.method_31574(class_1802.field_8695) && currentTier < 3) {
            newTier = 3;
        } else if (catalystStack.method_31574(class_1802.field_8477) && currentTier < 4) {
            newTier = 4;
        } else if (catalystStack.method_31574(class_1802.field_22020) && currentTier < 5) {
            newTier = 5;
        }
        return false;
    }

    // Store a potion into the jar
    private void storePotion(class_1799 jarStack, class_1799 potionStack, class_1657 player) {
        // Disallow instant health/damage potions
        List<class_1293> effects = class_1844.method_8067(potionStack);
        // The instant check runs before any tag write, so a rejected potion leaves the jar empty
        // and the potion in the player's hand.
        for (class_1293 effect : effects) {
            if (effect.method_5579() == class_1294.field_5915 || effect.method_5579() == class_1294.field_5921) {
                player.method_7353(class_2561.method_43470("Instant Health/Damage potions cannot be used with the jar.").method_27692(class_124.field_1061), true);
                return;
            }
        }
        // The effects go into a fresh compound that replaces any earlier StoredPotion; the use
        // handler calls this only for an empty jar.
        class_2487 nbt = jarStack.method_7948();
        class_2487 potionNbt = new class_2487();

        // Store potion effects as an indexed list
        int effectIndex = 0;
        for (class_1293 effect : effects) {
            class_2487 effectNbt = new class_2487();
            class_2960 effId = class_7923.field_41174.method_10221(effect.method_5579());
            effectNbt.method_10582("id", effId == null ? "" : effId.toString());
            effectNbt.method_10569("amplifier", effect.method_5578());
            // The potion's full duration is kept here; the tick loop scales it down on each pulse.
            effectNbt.method_10569("duration", effect.method_5584());
            potionNbt.method_10566("effect_" + effectIndex, effectNbt);
            effectIndex++;
        }
        // effectCount bounds every reader's loop over the effect_ entries; a potion with no
        // effects stores 0.
        potionNbt.method_10569("effectCount", effectIndex);

        potionNbt.method_10569("color", class_1844.method_8064(potionStack));
        potionNbt.method_10556(HAS_EFFECTS_KEY, effectIndex > 0);

        nbt.method_10566(POTION_KEY, potionNbt);
        jarStack.method_7980(nbt);

        // Non-creative players lose one potion and are given a bottle stack in return; creative
        // players keep the potion.
        if (!player.method_7337()) {
            potionStack.method_7934(1);
            player.method_7270(new class_1799(class_1802.field_8469));
        }

        player.method_7353(class_2561.method_43470("Potion stored in jar!").method_27692(class_124.field_1075), true);
    }

    // Create gas jar cloud
    private void releaseGasCloud(class_1937 world, class_1657 player, class_1799 jarStack) {
        class_2487 nbt = jarStack.method_7948();

        if (!nbt.method_10545(POTION_KEY)) {
            return;
        }

        class_2487 potionNbt = nbt.method_10545(POTION_KEY) ? nbt.method_10562(POTION_KEY) : new class_2487();
        int tier = getTier(jarStack);
        int duration = getDurationForTier(tier);
        
        // Create area effect cloud centered on player
        class_1295 cloud = new class_1295(world, player.method_23317(), player.method_23318(), player.method_23321());
        cloud.method_5607(player);
        cloud.method_5603(3.0F);
        cloud.method_5609(-0.5F);
        cloud.method_5595(10);
        cloud.method_5596(-cloud.method_5599() / duration);
        cloud.method_5604(duration);
        
        // Add stored effects to cloud
        int effectCount = potionNbt.method_10550("effectCount");
        for (int i = 0; i < effectCount; i++) {
            class_2487 effectNbt = potionNbt.method_10545("effect_" + i) ? potionNbt.method_10562("effect_" + i) : null;
            if (effectNbt == null) continue;
            String effectId = effectNbt.method_10558("id");
            int amplifier = effectNbt.method_10550("amplifier");
            int effectDuration = effectNbt.method_10550("duration");
            
            try {
                class_1291 effect = class_7923.field_41174.method_10223(idFromString(effectId));
                if (effect != null) {
                    cloud.method_5610(new class_1293(effect, effectDuration, amplifier));
                }
            } catch (Exception ignored) {
            }
        }
        
        potionNbt.method_10550("color");
        
        world.method_8649(cloud);
        player.method_7353(class_2561.method_43470("Gas cloud released! Duration: " + (duration / 20) + "s").method_27692(class_124.field_1060), true);
    }

    // Clear the stored potion
    private void clearStoredPotion(class_1799 jarStack) {
        class_2487 nbt = jarStack.method_7948();
        nbt.method_10551(POTION_KEY);
        jarStack.method_7980(nbt);
    }

    // Check if jar has stored potion
    private boolean hasStoredPotion(class_1799 stack) {
        // The key's presence alone counts as filled, even with effectCount 0; it is the tick loop
        // that empties such a jar.
        class_2487 nbt = stack.method_7948();
        return nbt.method_10545(POTION_KEY);
    }

    // Get catalyst tier
    private int getTier(class_1799 stack) {
        // A jar that was never upgraded has no tier key and reads as tier 0, which the duration
        // table and the tooltip map to their defaults.
        class_2487 nbt = stack.method_7948();
        return nbt.method_10550(TIER_KEY);
    }

    // Set catalyst tier
    private void setTier(class_1799 stack, int tier) {
        // Only cycleOptions calls this, and only with a tier above the current one.
        class_2487 nbt = stack.method_7948();
        nbt.method_10569(TIER_KEY, tier);
        stack.method_7980(nbt);
    }

    // Get duration for a catalyst tier (in ticks, 20 ticks = 1 second)
    private int getDurationForTier(int tier) {
        // Values are ticks at 20 per second; tier 0 or any value outside 1 to 5 falls back to 400
        // ticks, 20 seconds.
        return switch (tier) {
            case 1 -> 600;        // Coal: 30 seconds
            case 2 -> 1200;       // Iron: 60 seconds
            case 3 -> 1800;       // Gold: 90 seconds
            case 4 -> 2400;       // Diamond: 120 seconds
            case 5 -> 3600;       // Netherite: 180 seconds
            default -> 400;       // No tier: 20 seconds
        };
    }

    /**
     * Shows the enchantment glint whenever a potion is stored, whether the gas is running or not.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return hasStoredPotion(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // Built from the same tier and duration helpers that activation uses, so a tier 2 jar
        // lists Iron and 60s; the blank line separates the status lines from the usage hints.
        int tier = getTier(stack);
        String tierName = switch (tier) {
            case 1 -> "Coal";
            case 2 -> "Iron";
            case 3 -> "Gold";
            case 4 -> "Diamond";
            case 5 -> "Netherite";
            default -> "None";
        };

        tooltip.add(class_2561.method_43470("Catalyst Tier: " + tierName + " (" + tier + ")")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Duration: " + (getDurationForTier(tier) / 20) + "s")
                .method_27692(class_124.field_1075));

        if (hasStoredPotion(stack)) {
            tooltip.add(class_2561.method_43470("Contains Potion").method_27692(class_124.field_1060));
        } else {
            tooltip.add(class_2561.method_43470("Empty").method_27692(class_124.field_1061));
        }

        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("Right-click with potion: Fill").method_27692(class_124.field_1054));
        tooltip.add(class_2561.method_43470("Right-click when filled: Activate gas").method_27692(class_124.field_1054));
        tooltip.add(class_2561.method_43470("Sneak + Right-click: Options (Upgrade / Players only / Mobs only)").method_27692(class_124.field_1065));
    }

    // Cycle options and attempt upgrades when sneaking with catalysts in offhand
    private void cycleOptions(class_1799 jarStack, class_1799 offhand, class_1657 player) {
        class_2487 nbt = jarStack.method_7948();
        int mode = nbt.method_10550(MODE_KEY); // 0=both,1=players,2=mobs

        // If offhand has a catalyst, attempt upgrade
        if (offhand.method_31574(class_1802.field_8713) || offhand.method_31574(class_1802.field_8620) || offhand.method_31574(class_1802.field_8695) || offhand.method_31574(class_1802.field_8477) || offhand.method_31574(class_1802.field_22020)) {
            int currentTier = getTier(jarStack);
            // nextTier starts at the current tier and only rises to the held catalyst's tier. A
            // tier 1 jar with the tier 4 catalyst jumps straight to 4; a tier 3 jar with the tier
            // 2 catalyst stays at 3, gets the "already" message and keeps the item.
            int nextTier = Math.max(currentTier, 0);
            if (offhand.method_31574(class_1802.field_8713)) nextTier = Math.max(nextTier, 1);
            if (offhand.method_31574(class_1802.field_8620)) nextTier = Math.max(nextTier, 2);
            if (offhand.method_31574(class_1802.field_8695)) nextTier = Math.max(nextTier, 3);
            if (offhand.method_31574(class_1802.field_8477)) nextTier = Math.max(nextTier, 4);
            if (offhand.method_31574(class_1802.field_22020)) nextTier = Math.max(nextTier, 5);

            if (nextTier > currentTier) {
                setTier(jarStack, nextTier);
                // Creative players upgrade without losing the catalyst.
                if (!player.method_7337()) {
                    offhand.method_7934(1);
                }
                player.method_7353(class_2561.method_43470("Upgraded to Tier " + nextTier + ".").method_27692(class_124.field_1060), true);
            } else {
                player.method_7353(class_2561.method_43470("Tier already at least matching this catalyst.").method_27692(class_124.field_1054), true);
            }
            return;
        }

        // No catalyst: cycle targeting mode
        int newMode = (mode + 1) % 3;
        nbt.method_10569(MODE_KEY, newMode);
        jarStack.method_7980(nbt);
        String label = switch (newMode) {
            case 1 -> "Players only";
            case 2 -> "Mobs only";
            default -> "All entities";
        };
        player.method_7353(class_2561.method_43470("Gas targeting set to: " + label).method_27692(class_124.field_1075), true);
    }
}

// Stand-in for Minecraft's LivingEntity: a position, two hands, sneaking, and the effects it was given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1309 {
	public double x, y, z;
	public boolean alive = true, sneaking;
	public final List<class_1293> effects = new ArrayList<>();
	private final class_1799[] hands = { new class_1799(null, 0), new class_1799(null, 0) };

	public class_1309(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setStackInHand(class_1268 hand, class_1799 stack) { hands[hand.ordinal()] = stack; }

	public boolean method_5805() { return alive; }

	/**
	 * Always appends; Minecraft keeps one effect per type, merging repeats.
	 */
	public boolean method_37222(class_1293 effect, class_1309 source) { return effects.add(effect); }

	public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; }

	public boolean method_5715() { return sneaking; }

	public double method_23317() { return x; }

	public double method_23318() { return y; }

	public double method_23321() { return z; }

	// an entity of the stand-in is 1.8 blocks tall
	public double method_23323(double heightScale) { return y + 1.8 * heightScale; }
}

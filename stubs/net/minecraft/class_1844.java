// Stand-in for Minecraft's PotionUtil: the effects a potion stack carries, and their mixed colour.
package net.minecraft;

import java.util.List;

public class class_1844 {
	public static List<class_1293> method_8067(class_1799 stack) {
		return stack.method_7909() instanceof class_1812 potion ? potion.effects : List.of();
	}

	// each channel is the average of the effects' channels; 0 when there are none
	public static int method_8064(class_1799 stack) {
		List<class_1293> effects = method_8067(stack);
		// Minecraft gives a nonzero default colour here.
		if (effects.isEmpty()) return 0;
		int color = 0;
		for (int shift = 0; shift < 24; shift += 8) {
			int sum = 0;
			for (class_1293 effect : effects) sum += effect.method_5579().color >> shift & 0xFF;
			color |= sum / effects.size() << shift;
		}
		return color;
	}
}

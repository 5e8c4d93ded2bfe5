// Stand-in for Minecraft's PotionItem: here each potion item carries its effects.
package net.minecraft;

import java.util.List;

public class class_1812 extends class_1792 {
	public final List<class_1293> effects;

	public class_1812(List<class_1293> effects) {
		super(new class_1793().method_7889(1));
		this.effects = effects;
	}
}

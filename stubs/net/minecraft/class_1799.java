// Stand-in for Minecraft's ItemStack: an item, a count and an NBT compound; no item once the count is 0.
package net.minecraft;

public class class_1799 {
	private final class_1792 item;
	public int count;
	private class_2487 nbt;

	public class_1799(class_1792 item) { this(item, 1); }

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	/**
	 * Empty gives null here; Minecraft gives air.
	 */
	public class_1792 method_7909() { return count > 0 ? item : null; }

	public boolean method_31574(class_1792 item) { return method_7909() == item; }

	public void method_7934(int amount) { count -= amount; }

	public class_2487 method_7948() {
		if (nbt == null) nbt = new class_2487();
		return nbt;
	}

	public void method_7980(class_2487 nbt) { this.nbt = nbt; }
}

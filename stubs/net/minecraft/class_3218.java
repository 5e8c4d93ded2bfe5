// Stand-in for Minecraft's ServerWorld: finds its players and entities, and counts the particles spawned.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
	public int particles;

	public class_3218() { super(false); }

	public List<class_3222> method_18456() {
		return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
	}

	// the entities of the class inside the box that pass the predicate
	public <T extends class_1309> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Object entity : entities) {
			if (!type.isInstance(entity)) continue;
			T e = type.cast(entity);
			if (box.contains(e.x, e.y, e.z) && predicate.test(e)) found.add(e);
		}
		return found;
	}

	/**
	 * Returns count; Minecraft returns how many players it reached.
	 */
	public int method_14199(class_2960 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles += count;
		return count;
	}
}

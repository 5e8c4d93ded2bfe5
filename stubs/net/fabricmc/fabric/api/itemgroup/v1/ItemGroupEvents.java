// Stand-in for Fabric API's ItemGroupEvents: one event for each creative tab, called with its entries when it is built.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1792;
import net.minecraft.class_2960;

public class ItemGroupEvents {
	private static final Map<class_2960, Event<ModifyEntries>> EVENTS = new HashMap<>();

	public static Event<ModifyEntries> modifyEntriesEvent(class_2960 group) {
		return EVENTS.computeIfAbsent(group, g -> new Event<>());
	}

	public interface ModifyEntries {
		void modifyEntries(Entries entries);
	}

	public static class Entries {
		public final List<class_1792> items = new ArrayList<>();

		public void method_45421(class_1792 item) { items.add(item); }
	}
}

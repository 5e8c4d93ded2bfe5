package galtavel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

class TheCatalystJarTest {
	static {
		new TheCatalystJar().onInitialize();
	}

	@Test
	void loadRegistersTheJarAndPutsItInTheFunctionalTab() {
		assertNotNull(TheCatalystJar.TheCatalystJar_ITEM);
		assertSame(TheCatalystJar.TheCatalystJar_ITEM, class_7923.field_41178.method_10223(new class_2960("the-catalyst-jar-wxpf5urs", "galtavel")));
		ItemGroupEvents.Entries entries = new ItemGroupEvents.Entries();
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners.forEach(l -> l.modifyEntries(entries));
		assertEquals(java.util.List.of(TheCatalystJar.TheCatalystJar_ITEM), entries.items);
	}
}

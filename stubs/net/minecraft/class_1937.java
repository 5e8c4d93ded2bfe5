// Stand-in for Minecraft's World: client side or not, and the entities spawned in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
	public final boolean field_9236;
	public final List<Object> entities = new ArrayList<>();

	protected class_1937(boolean isClient) { field_9236 = isClient; }

	public boolean method_8608() { return field_9236; }

	public boolean method_8649(Object entity) { return entities.add(entity); }
}

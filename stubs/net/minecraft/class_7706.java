// Stand-in for Minecraft's ItemGroups: the Functional creative tab, by its id.
package net.minecraft;

public class class_7706 {
	public static final class_2960 field_40197 = new class_2960("minecraft", "functional");
}

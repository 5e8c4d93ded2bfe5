// Stand-in for Minecraft's StatusEffects: the two instant effects, registered under their ids.
package net.minecraft;

public class class_1294 {
	public static final class_1291 field_5915 = class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", "instant_health"), new class_1291(0xF82423));
	public static final class_1291 field_5921 = class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", "instant_damage"), new class_1291(0x430A09));
}

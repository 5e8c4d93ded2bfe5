// Stand-in for Minecraft's StatusEffect: an effect type with its colour.
package net.minecraft;

public class class_1291 {
	public final int color;

	public class_1291(int color) { this.color = color; }
}

// Stand-in for Minecraft's TooltipContext: only passed through.
package net.minecraft;

public interface class_1836 {}

// Stand-in for Minecraft's AreaEffectCloudEntity: it keeps what it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stores its settings; unlike Minecraft's cloud, it never ticks, applies effects or expires.
 */
public class class_1295 {
	public final double x, y, z;
	public class_1309 owner;
	public float radius, radiusOnUse, radiusGrowth;
	public int waitTime, duration;
	public final List<class_1293> effects = new ArrayList<>();

	public class_1295(class_1937 world, double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5607(class_1309 owner) { this.owner = owner; }

	public void method_5603(float radius) { this.radius = radius; }

	public void method_5609(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }

	public void method_5595(int waitTime) { this.waitTime = waitTime; }

	public void method_5596(float radiusGrowth) { this.radiusGrowth = radiusGrowth; }

	public float method_5599() { return radius; }

	public void method_5604(int duration) { this.duration = duration; }

	public void method_5610(class_1293 effect) { effects.add(effect); }
}

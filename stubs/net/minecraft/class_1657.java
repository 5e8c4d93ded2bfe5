// Stand-in for Minecraft's PlayerEntity: creative or not, with the texts it was sent and the stacks it was given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
	public boolean creative;
	public final List<class_2561> messages = new ArrayList<>();
	public final List<class_1799> given = new ArrayList<>();

	public class_1657(double x, double y, double z) { super(x, y, z); }

	public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }

	public boolean method_7337() { return creative; }

	/**
	 * Always succeeds; Minecraft's fails when full.
	 */
	public boolean method_7270(class_1799 stack) { return given.add(stack); }
}

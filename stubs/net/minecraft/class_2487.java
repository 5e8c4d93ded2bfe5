// Stand-in for Minecraft's NbtCompound: a map whose reads give 0, "" or an empty compound when a key is absent.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
	private final Map<String, Object> values = new HashMap<>();

	public boolean method_10545(String key) { return values.containsKey(key); }

	public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

	public void method_10569(String key, int value) { values.put(key, value); }

	public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }

	public void method_10582(String key, String value) { values.put(key, value); }

	public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

	public void method_10566(String key, class_2487 value) { values.put(key, value); }

	public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

	public void method_10551(String key) { values.remove(key); }
}

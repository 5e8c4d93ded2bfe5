// Stand-in for Fabric Loader's Environment annotation: marks code of one side only.
package net.fabricmc.api;

public @interface Environment {
	EnvType value();
}

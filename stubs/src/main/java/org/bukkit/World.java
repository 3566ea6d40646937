// Stand-in for Bukkit's World, not the real API: blocks by whole cell, air unless set, and the lightning effects shown.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<Location> lightningEffects = new ArrayList<>();

	public Block getBlockAt(Location location) {
		int x = (int) Math.floor(location.getX()), y = (int) Math.floor(location.getY()), z = (int) Math.floor(location.getZ());
		return blocks.computeIfAbsent(List.of(x, y, z), cell -> new Block(new Location(this, x, y, z)));
	}

	public void strikeLightningEffect(Location location) {
		lightningEffects.add(location.clone());
	}

	public List<Location> getLightningEffects() {
		return lightningEffects;
	}
}

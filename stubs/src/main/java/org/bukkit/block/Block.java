// Stand-in for Bukkit's Block, not the real API: one cell of a World; a chest keeps its inventory here.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
	private final Location location;
	private final Inventory chestInventory = new Inventory(27);
	private Material type = Material.AIR;
	private byte data;

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Object getState() {
		return type == Material.CHEST ? (Chest) () -> chestInventory : null;
	}
}

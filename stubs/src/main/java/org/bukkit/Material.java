// Stand-in for Bukkit's Material, not the real API.
package org.bukkit;

public enum Material {
	AIR, CHEST, WOODEN_DOOR
}

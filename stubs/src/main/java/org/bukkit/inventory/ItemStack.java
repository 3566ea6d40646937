// Stand-in for Bukkit's ItemStack, not the real API.
package org.bukkit.inventory;

public class ItemStack {
}

// Stand-in for Bukkit's Inventory, not the real API.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/**
	 * Slots past the given array keep their items here; Bukkit clears them.
	 */
	public void setContents(ItemStack[] items) {
		System.arraycopy(items, 0, contents, 0, items.length);
	}
}

/*
 * Makes the chest copy shown to dead players read-only. Clicks are cancelled while the clicker's
 * name is marked, and closing the inventory clears the mark that ListenPlayerOther set when
 * opening it.
 */
package org.JalvoVan.DeadSpec.listeners;

import org.JalvoVan.DeadSpec.DeadSpec;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class ListenInventory implements Listener {

	private final DeadSpec plugin;

	public ListenInventory(DeadSpec instance) {
		this.plugin = instance;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (plugin.chestFakeInUse(event.getWhoClicked().getName())) {
			event.setCancelled(true);
		}
	}


	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if (plugin.chestFakeInUse(event.getPlayer().getName())) {
			plugin.chestFakeClose(event.getPlayer().getName());
		}
	}

}

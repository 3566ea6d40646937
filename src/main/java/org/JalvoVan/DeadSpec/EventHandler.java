/*
 * Registers the plugin's five listeners with Bukkit's plugin manager as a side effect of
 * construction; onEnable creates it once and keeps no reference.
 */
package org.JalvoVan.DeadSpec;

import org.JalvoVan.DeadSpec.listeners.ListenEntity;
import org.JalvoVan.DeadSpec.listeners.ListenInventory;
import org.JalvoVan.DeadSpec.listeners.ListenPlayerJoin;
import org.JalvoVan.DeadSpec.listeners.ListenPlayerOther;
import org.JalvoVan.DeadSpec.listeners.PaintingListener;

public class EventHandler {

	public EventHandler(DeadSpec plugin){
		plugin.getServer().getPluginManager().registerEvents(new ListenEntity(plugin), plugin);
		plugin.getServer().getPluginManager().registerEvents(new ListenInventory(plugin), plugin);
		// These three reach plugin state through DeadSpec's statics, so they take no plugin
		// instance.
		plugin.getServer().getPluginManager().registerEvents(new ListenPlayerJoin(), plugin);
		plugin.getServer().getPluginManager().registerEvents(new ListenPlayerOther(), plugin);
		plugin.getServer().getPluginManager().registerEvents(new PaintingListener(), plugin);
	}
}

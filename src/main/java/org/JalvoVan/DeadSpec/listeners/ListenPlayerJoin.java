/*
 * Refreshes hiding and flight when a player joins, and restores a dead player's blue names on join
 * or world change. Bukkit runs the LOW listener before HIGH and HIGHEST, so visibility is set
 * before the join message and the names are changed.
 */
package org.JalvoVan.DeadSpec.listeners;

import org.JalvoVan.DeadSpec.DeadSpec;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class ListenPlayerJoin implements Listener {

	
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerJoinEarly(PlayerJoinEvent event) {
		// Runs over every online player, not just the newcomer.
		DeadSpec.resetHiding();
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerJoinLate(PlayerJoinEvent event) {

		// Replaces the join message only for dead players; living players keep the default.
		if (DeadSpec.isDead(event.getPlayer().getName())) {
			event.setJoinMessage(ChatColor.YELLOW + event.getPlayer().getName()
					+ ", who seems to be already dead, joined the game.");
		}
	}
	
	/**
	 * Turns a dead player's names blue on join. They are also reapplied on world change below.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoinNames(PlayerJoinEvent event) {
		Player p = event.getPlayer();

		if (DeadSpec.isDead(p.getName())) {
			p.setDisplayName(ChatColor.BLUE + p.getName());
			p.setPlayerListName(ChatColor.BLUE + p.getName());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
		Player p = event.getPlayer();

		if (DeadSpec.isDead(p.getName())) {
			p.setDisplayName(ChatColor.BLUE + p.getName());
			p.setPlayerListName(ChatColor.BLUE + p.getName());
		}
	}
}

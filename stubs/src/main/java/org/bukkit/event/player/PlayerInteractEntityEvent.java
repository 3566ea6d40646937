// Stand-in for Bukkit's PlayerInteractEntityEvent, not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEntityEvent extends PlayerEvent {
	public PlayerInteractEntityEvent(Player player) {
		super(player);
	}
}

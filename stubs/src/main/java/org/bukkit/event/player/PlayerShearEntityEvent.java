// Stand-in for Bukkit's PlayerShearEntityEvent, not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerShearEntityEvent extends PlayerEvent {
	public PlayerShearEntityEvent(Player player) {
		super(player);
	}
}

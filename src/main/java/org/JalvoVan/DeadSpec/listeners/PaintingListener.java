/*
 * Stops dead players from breaking paintings by cancelling break events whose remover is a dead
 * player.
 */
package org.JalvoVan.DeadSpec.listeners;

import org.JalvoVan.DeadSpec.DeadSpec;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.painting.PaintingBreakByEntityEvent;
import org.bukkit.event.painting.PaintingBreakEvent;

public class PaintingListener implements Listener {

	public PaintingListener() {
	}

	@EventHandler
	public void onPaintingBreak(PaintingBreakEvent event) {

		// Only breaks caused by an entity name a remover; other causes such as physics are left
		// alone.
		if (event instanceof PaintingBreakByEntityEvent) {
			Entity remover = ((PaintingBreakByEntityEvent) event).getRemover();

			if (remover instanceof Player) {

				Player player = (Player) remover;

				if (DeadSpec.isDead(player.getName())) {

					event.setCancelled(true);

				}

			}
		}

	}

}

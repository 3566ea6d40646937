// Stand-in for Bukkit's PaintingBreakByEntityEvent, not the real API.
package org.bukkit.event.painting;

import org.bukkit.entity.Entity;

public class PaintingBreakByEntityEvent extends PaintingBreakEvent {
	private final Entity remover;

	public PaintingBreakByEntityEvent(Entity remover) {
		this.remover = remover;
	}

	public Entity getRemover() {
		return remover;
	}
}

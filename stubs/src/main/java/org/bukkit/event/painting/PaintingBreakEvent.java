// Stand-in for Bukkit's PaintingBreakEvent, not the real API.
package org.bukkit.event.painting;

import org.bukkit.event.Event;

public class PaintingBreakEvent extends Event {
}

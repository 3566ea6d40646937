// Stand-in for Bukkit's ChatColor, not the real API: each colour prints as its colour code.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}

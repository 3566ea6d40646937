// Stand-in for Bukkit's JavaPlugin, not the real API.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public class JavaPlugin {
	private Server server;

	/**
	 * Called by the server that loads the plug-in, before onEnable.
	 */
	public void setServer(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}

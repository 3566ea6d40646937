// Stand-in for a Bukkit server, not the real one: loads the plug-in from plugin.yml, joins players and dispatches commands.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final World world = new World();

	/**
	 * Reads plugin.yml, creates its main class with the commands it declares, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin enablePlugin() throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, String>>) description.get("commands")).forEach(
				(name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setServer(this);
		plugin.onEnable();
		return plugin;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * An unknown command is dropped with no reply and no result, whereas Bukkit's dispatchCommand
	 * returns false.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" +");
		PluginCommand command = commands.get(words[0]);
		if (command != null) {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public Player join(String name, boolean operator) {
		Player player = new Player(this, name, operator, new Location(world, 0, 64, 0));
		players.put(name.toLowerCase(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
		pluginManager.callEvent(event);
		broadcastMessage(event.getJoinMessage());
		return player;
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The owner is ignored and any size is accepted, unlike Bukkit, which keeps the holder and
	 * requires a multiple of 9.
	 */
	public Inventory createInventory(HumanEntity owner, int size) {
		return new Inventory(size);
	}
}

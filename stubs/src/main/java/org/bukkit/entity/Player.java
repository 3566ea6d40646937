// Stand-in for Bukkit's Player, not the real API: an operator has every permission, others none.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender implements HumanEntity {
	private final Server server;
	private final boolean operator;
	private final Set<Player> hidden = new HashSet<>();
	private String displayName, playerListName;
	private boolean allowFlight, sleepingIgnored;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Location location;
	private Inventory openInventory;

	public Player(Server server, String name, boolean operator, Location location) {
		super(name);
		this.server = server;
		this.operator = operator;
		this.location = location;
		displayName = playerListName = name;
	}

	public boolean hasPermission(String permission) {
		return operator;
	}

	public boolean isOnline() {
		return server.getPlayerExact(getName()) == this;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isSleepingIgnored() {
		return sleepingIgnored;
	}

	public void setSleepingIgnored(boolean sleepingIgnored) {
		this.sleepingIgnored = sleepingIgnored;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/**
	 * Only stores the mode; in Bukkit, switching to creative also allows flight.
	 */
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Moves the player at once with no event and no result, unlike Bukkit, whose teleport fires a
	 * teleport event and returns whether it succeeded.
	 */
	public void teleport(Location location) {
		this.location = location.clone();
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}
}

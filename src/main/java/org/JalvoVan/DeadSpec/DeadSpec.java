/*
 * Keeps the static set of dead player names, persists it to deadpeople.bin by Java serialization,
 * and applies what being dead means: blue list names, being hidden from living players, flight and
 * the sleep exemption. addPlayer and delPlayer change the set and save it, and save calls
 * resetHiding so visibility follows at once; the listeners read the set through isDead. Reads and
 * changes of the set share the DeadSpec.class lock, since isDead and load are static synchronized.
 * A separate per-instance set, guarded by its own lock, tracks players viewing a read-only chest
 * copy.
 */
package org.JalvoVan.DeadSpec;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DeadSpec extends JavaPlugin {
	/**
	 * Static so listeners can reach it through isDead; load replaces it whole.
	 */
	private static HashSet<String> deadPeople;

	public static DeadSpec self;

	public void onEnable() {
		self = this;
		// The empty set stays when the file is missing or unreadable, because load assigns only
		// after readObject succeeds.
		deadPeople = new HashSet<String>();

		try {
			load();
		} catch (Exception e) {
		}

		this.getCommand("deadspec").setExecutor(new CommandHandler(this));

		new EventHandler(this);
	}

	public void onDisable() {
		try {
			save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Chest fix stuff.
	 */
	private final HashSet<String> haveInventoriesOpen = new HashSet<String>();

	public void chestFakeClose(String name) {
		synchronized (haveInventoriesOpen) {
			haveInventoriesOpen.remove(name);
		}
	}

	public boolean chestFakeInUse(String name) {
		synchronized (haveInventoriesOpen) {
			return haveInventoriesOpen.contains(name);
		}
	}

	public void chestFakeOpen(String name) {
		synchronized (haveInventoriesOpen) {
			haveInventoriesOpen.add(name);
		}
	}

	/*
	 * Saving and player handling
	 */

	public static void save() throws Exception {
		try {
			// The path is relative, so the file lands in the server process's working directory;
			// each save overwrites it with the whole set.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
					"deadpeople.bin"));
			oos.writeObject(deadPeople);
			oos.flush();
			oos.close();
		} finally {
			// Every save refreshes visibility, even one that fails to write, so add and remove
			// take effect at once.
			resetHiding();
		}
	}

	public static synchronized void load() throws Exception {
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
				"deadpeople.bin"));
		deadPeople = (HashSet<String>) ois.readObject();
		ois.close();
	}

	public void addPlayer(String name) {

		if (getServer().getPlayerExact(name) != null) {
			// The list colour changes only on the alive-to-dead transition. The name is stored
			// even if the player is offline. An online player's name is stored as the player has it,
			// since getPlayerExact ignores letter case.
			name = getServer().getPlayerExact(name).getName();
			if (!deadPeople.contains(name)) {
				Player player = getServer().getPlayerExact(name);
				player.setPlayerListName(ChatColor.BLUE + player.getName());
			}
		}

		// Chat reads the set on its own thread, through isDead.
		synchronized (DeadSpec.class) {
			deadPeople.add(name);
		}

		if (getServer().getPlayerExact(name) != null) {
			getServer().getPlayerExact(name).sendMessage(
					ChatColor.BLUE
							+ "[DeadSpec] You felt like dieing was an awesome idea!");
		}
		try {
			save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors addPlayer: for an online player the stored name is taken with its own letter case,
	 * and list and display names are reset only if the player was dead.
	 */
	public void delPlayer(String name) {

		if (getServer().getPlayerExact(name) != null) {
			name = getServer().getPlayerExact(name).getName();
			if (deadPeople.contains(name)) {
				Player player = getServer().getPlayerExact(name);
				player.setPlayerListName(player.getName());
				player.setDisplayName(player.getName());
			}
		}

		synchronized (DeadSpec.class) {
			deadPeople.remove(name);
		}

		if (getServer().getPlayerExact(name) != null) {
			getServer().getPlayerExact(name).sendMessage(
					ChatColor.BLUE + "[DeadSpec] You finally breathe again!");
		}
		try {
			save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized boolean isDead(String name) {
		return deadPeople.contains(name);
	}

	/**
	 * Living players with deadspec.* fall in neither branch, so their view is left as it is. For
	 * example, with living A and dead B online, A hides B, while B sees both.
	 */
	public static void resetHiding() {
		for (Player player : self.getServer().getOnlinePlayers()) {
			if (isDead(player.getName())) {

				for (Player ghost : self.getServer().getOnlinePlayers()) {
					player.showPlayer(ghost);
				}
			} else if (!player.hasPermission("deadspec.*")) {
				for (Player ghost : self.getServer().getOnlinePlayers()) {
					if (ghost != null && ghost.isOnline()) {
						if (isDead(ghost.getName())) {
							player.hidePlayer(ghost);
						} else {
							player.showPlayer(ghost);
						}
					}
				}
			}
		}
		// Creative players keep flight when they come back to life.
		for (Player player : self.getServer().getOnlinePlayers()) {
			if (isDead(player.getName())) {
				player.setAllowFlight(true);
				player.setSleepingIgnored(true);
			} else {
				player.setSleepingIgnored(false);
				if(player.getGameMode() != GameMode.CREATIVE){
					player.setAllowFlight(false);
				} else {
					player.setAllowFlight(true);
				}
			}
		}
	}
}

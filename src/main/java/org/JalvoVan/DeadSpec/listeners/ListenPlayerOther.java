/*
 * Keeps dead players from changing the world through items, buckets, shearing, hunger, entity
 * clicks and block clicks, cancelling each event whose player is in the dead set. Block clicks
 * have two exceptions that still end cancelled. A chest opens as a copy, tracked with
 * chestFakeOpen so ListenInventory blocks edits, and a wooden door teleports the player through to
 * the block beyond it. Chat is not blocked but is prefixed with the sender's state.
 */
package org.JalvoVan.DeadSpec.listeners;

import org.JalvoVan.DeadSpec.DeadSpec;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.Inventory;

public class ListenPlayerOther implements Listener {
	
	@EventHandler
	public void onBucketFill(PlayerBucketFillEvent event) {
		Player player = event.getPlayer();

		if (player instanceof Player) {
			if (DeadSpec.isDead(player.getName())) {
				event.setCancelled(true);
			}
		}
	}


	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDrop(PlayerDropItemEvent event) {
		Player player = event.getPlayer();

		if (player instanceof Player) {
			if (DeadSpec.isDead(player.getName())) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent event){
		// A format such as <%1$s> %2$s becomes a blue (Dead) or (Alive), then white, then the
		// original format.
		event.setFormat(ChatColor.BLUE +(DeadSpec.isDead(event.getPlayer().getName()) ? "(Dead) " : "(Alive) ") + ChatColor.WHITE + event.getFormat());
	}
	@EventHandler
	public void onFoodChange(FoodLevelChangeEvent event) {
		HumanEntity entity = event.getEntity();

		if (entity instanceof Player) {
			if (DeadSpec.isDead(entity.getName())) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();

		if (player instanceof Player) {
			if (DeadSpec.isDead(player.getName())) {

				event.setCancelled(true);

			}

		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();

		if (player instanceof Player) {
			if (DeadSpec.isDead(player.getName())) {
				if (event.getAction() == Action.RIGHT_CLICK_BLOCK
						&& event.getClickedBlock().getType() == Material.CHEST) {
					// The copy gets the chest's size and contents; since the interaction is
					// cancelled below, the chest itself is never opened, and edits could only
					// reach the copy.
					Chest chest = (Chest) event.getClickedBlock().getState();

					Inventory fakeInventory = DeadSpec.self.getServer()
							.createInventory(event.getPlayer(),
									chest.getInventory().getSize());

					fakeInventory.setContents(chest.getInventory()
							.getContents());

					event.getPlayer().openInventory(fakeInventory);
					DeadSpec.self.chestFakeOpen(event.getPlayer().getName());
					event.getPlayer().sendMessage(
							ChatColor.BLUE
									+ "[DeadSpec] Opening chest silently. Can not edit.");
				}
				if (event.getAction() == Action.RIGHT_CLICK_BLOCK
						&& event.getClickedBlock().getType() == Material.WOODEN_DOOR) {
					// Adding 405 is adding 45 plus a full turn, which keeps negative yaws positive
					// and shifts the quarter boundaries by 45 degrees, so each branch covers a
					// 90-degree cone around one direction. For example, yaw -90 gives 315, the
					// last branch, stepping to +x; yaw 100 gives 145, the second branch, stepping
					// to -x.
					int yaw = (int) ((player
							.getLocation().getYaw() + 405.0F) % 360.0F);
					// loc starts at the door block's corner with the player's own facing, so the
					// teleport keeps where the player looks.
					Location loc = event.getClickedBlock().getLocation().clone();
					loc.setYaw(player.getLocation().getYaw());
					loc.setPitch(player.getLocation().getPitch());
					boolean tp = false;
					// Data values above 7 mark a door's top half, so the checks below and the target
					// start one block lower, at its bottom half.
					if (event.getClickedBlock().getData() > 7) {
						
						loc.add(0,-1,0);
					}
					// Each branch needs two air blocks, at feet and head height, in the adjacent
					// block, then moves to that block's centre, e.g. +0.5 x and +1.5 z for the
					// block at z+1.
					if (yaw < 90) {
						if (player.getWorld()
								.getBlockAt(loc.clone().add(0, 0, 1))
								.getType() == Material.AIR) {
							if (player.getWorld()
									.getBlockAt(loc.clone().add(0, 1, 1))
									.getType() == Material.AIR) {
								loc.add(0.5, 0, 1.5);
								tp = true;
							}
						}
					} else if (yaw < 180) {

						if (player.getWorld()
								.getBlockAt(loc.clone().add(-1, 0, 0))
								.getType() == Material.AIR) {
							if (player.getWorld()
									.getBlockAt(loc.clone().add(-1, 1, 0))
									.getType() == Material.AIR) {
								loc.add(-0.5, 0, 0.5);
								tp = true;
							}
						}

					} else if (yaw < 270) {

						if (player.getWorld()
								.getBlockAt(loc.clone().add(0, 0, -1))
								.getType() == Material.AIR) {
							if (player.getWorld()
									.getBlockAt(loc.clone().add(0, 1, -1))
									.getType() == Material.AIR) {
								loc.add(0.5, 0, -0.5);
								tp = true;
							}
						}
					} else {

						if (player.getWorld()
								.getBlockAt(loc.clone().add(1, 0, 0))
								.getType() == Material.AIR) {
							if (player.getWorld()
									.getBlockAt(loc.clone().add(1, 1, 0))
									.getType() == Material.AIR) {
								loc.add(1.5, 0, 0.5);
								tp = true;
							}
						}
					}

					if (tp) {
						player.teleport(loc);
					}

				}
				// Every interaction by a dead player is cancelled, including the chest and door
				// cases above, so doors never open and blocks are never used.
				event.setCancelled(true);
			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();

		if (player instanceof Player) {
			if (DeadSpec.isDead(player.getName())) {

				event.setCancelled(true);

			}

		}
	}

	
	@EventHandler
	public void onShear(PlayerShearEntityEvent event){
		Player player = event.getPlayer();

		if (player instanceof Player) {
			if (DeadSpec.isDead(player.getName())) {

				event.setCancelled(true);

			}

		}
	}
}

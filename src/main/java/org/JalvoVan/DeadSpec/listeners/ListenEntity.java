/*
 * Shields dead players from combat and mobs and stops them from affecting the world through damage
 * or vehicles, by cancelling events whose player is in the dead set. A player's real death marks
 * them dead through addPlayer, which also saves the set and refreshes visibility.
 */
package org.JalvoVan.DeadSpec.listeners;

import org.JalvoVan.DeadSpec.DeadSpec;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;

public class ListenEntity implements Listener {

	private final DeadSpec plugin;

	public ListenEntity(DeadSpec instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {

		Entity smacked = event.getEntity();

		if (smacked instanceof Player) {

			Player player = (Player) smacked;

			if (DeadSpec.isDead(player.getName())) {

				event.setCancelled(true);

			}

		}

		// Checked separately from the victim test, so a dead attacker cannot hurt anything, player
		// or not.
		if (event instanceof EntityDamageByEntityEvent) {

			EntityDamageByEntityEvent ev = (EntityDamageByEntityEvent) event;
			Entity damager = ev.getDamager();

			if (damager instanceof Player) {

				Player player = (Player) damager;

				if (DeadSpec.isDead(player.getName())) {

					event.setCancelled(true);

				}

			}

		}

	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {

		LivingEntity entity = event.getEntity();

		if (entity instanceof Player) {

			Player player = (Player) entity;

			// Only the first death is announced; a player already dead who dies again gets the
			// effect but no broadcast.
			if (!DeadSpec.isDead(player.getName())) {
				plugin.getServer().broadcastMessage(
						ChatColor.BLUE + "[DeadSpec] " + player.getName()
								+ " died, how sad :(");
			}

			plugin.addPlayer(player.getName());
			// strikeLightningEffect is only visual and causes no damage or fire.
			player.getWorld().strikeLightningEffect(player.getLocation());
		}

	}

	@EventHandler
	public void onEntityTarget(EntityTargetEvent event) {

		Entity player = event.getTarget();

		if (player instanceof Player) {

			if (DeadSpec.isDead(((Player) player).getName())) {

				event.setCancelled(true);

			}

		}

	}

	@EventHandler
	public void onVehicleEntityCollision(VehicleEntityCollisionEvent event) {
		// Cancelling stops a moving vehicle from colliding with or pushing a dead player.
		Entity player = event.getEntity();

		if (player instanceof Player) {
			if (DeadSpec.isDead(((Player) player).getName())) {
				event.setCancelled(true);
			}
		}
	}
}

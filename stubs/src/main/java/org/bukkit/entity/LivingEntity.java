// Stand-in for Bukkit's LivingEntity, not the real API.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}

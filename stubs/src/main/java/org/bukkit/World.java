// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface World {
    String getName();
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
}

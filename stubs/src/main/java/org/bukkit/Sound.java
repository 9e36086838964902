// Stand-in for the Bukkit API of a Minecraft server: a few sounds, not every one.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP
}

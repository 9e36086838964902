// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {
    void setExperience(int value);
}

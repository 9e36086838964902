// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {
    int getExperience();
    void setExperience(int value);
}

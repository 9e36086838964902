// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    void playSound(Location location, Sound sound, float volume, float pitch);
    @Deprecated
    void sendTitle(String title, String subtitle);
    Spigot spigot();

    /** Chat components; the server that runs the player gives the working version. */
    class Spigot {
        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}

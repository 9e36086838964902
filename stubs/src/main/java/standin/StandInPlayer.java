// Stand-in for a Minecraft server (the host program): a player typed in at the console. What the
// player is sent is printed, marked with the player's name.
package standin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private Location location;

    StandInPlayer(StandInServer server, String name, boolean op, World world) {
        this.server = server;
        this.name = name;
        this.op = op;
        // This id is made from the name's bytes alone, while offline-mode servers hash
        // "OfflinePlayer:" plus the name.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
        this.location = new Location(world, 0, 64, 0);
    }

    void grant(String permission) {
        permissions.add(permission);
    }

    /** The player steps to the block it acts on, into that block's world. */
    Block moveTo(Block block) {
        location = block.getLocation();
        return block;
    }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isOp() { return op; }
    /**
     * Here an op has every permission, but in Bukkit an op lacks any permission whose default is
     * false unless it is granted.
     */
    @Override public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    @Override public Location getLocation() { return location; }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public void sendMessage(String message) { server.print("[" + name + "] chat: " + message); }
    @Override public void sendTitle(String title, String subtitle) { server.print("[" + name + "] title: " + title + " | subtitle: " + subtitle); }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location is ignored, where a server would play the sound at that point.
        server.print("[" + name + "] sound: " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                sendMessage(ChatMessageType.CHAT, component);
            }

            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                StringBuilder clicks = new StringBuilder();
                for (BaseComponent component : components) addClicks(component, clicks);
                String place = position == ChatMessageType.ACTION_BAR ? "actionbar" : "chat";
                server.print("[" + name + "] " + place + ": " + BaseComponent.toLegacyText(components) + clicks);
            }
        };
    }

    /** Shows where a clickable component leads, after its text. */
    private static void addClicks(BaseComponent component, StringBuilder clicks) {
        ClickEvent click = component.getClickEvent();
        if (click != null) clicks.append(" <click ").append(click.getAction()).append(' ').append(click.getValue()).append('>');
        if (component.getExtra() != null) {
            for (BaseComponent extra : component.getExtra()) addClicks(extra, clicks);
        }
    }
}

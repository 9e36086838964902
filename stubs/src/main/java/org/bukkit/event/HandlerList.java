// Stand-in for the Bukkit API of a Minecraft server: each event class keeps one; the stand-in server finds handlers itself.
package org.bukkit.event;

public class HandlerList {
}

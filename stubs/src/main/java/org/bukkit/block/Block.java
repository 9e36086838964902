// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();
    /** The block's data value as servers before 1.13 keep it, such as a crop's growth stage. */
    @Deprecated
    byte getData();
    Location getLocation();
}

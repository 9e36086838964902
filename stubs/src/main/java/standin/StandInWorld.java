// Stand-in for a Minecraft server (the host program): a world, the blocks typed in at the console,
// and the experience orbs spawned in it.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;

class StandInWorld implements World {
    private final StandInServer server;
    private final String name;

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Any entity class other than ExperienceOrb throws here, while Bukkit's World.spawn
        // accepts any spawnable entity class.
        if (clazz != ExperienceOrb.class) throw new IllegalArgumentException("The stand-in spawns only experience orbs");
        return clazz.cast(new Orb(location));
    }

    private class Orb implements ExperienceOrb {
        private final Location location;
        private final UUID uuid = UUID.randomUUID();

        Orb(Location location) {
            this.location = location;
        }

        @Override public Location getLocation() { return location; }
        @Override public World getWorld() { return StandInWorld.this; }
        @Override public UUID getUniqueId() { return uuid; }

        @Override
        public void setExperience(int value) {
            server.print("[" + name + "] experience orb of " + value + " spawned at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
        }
    }

    /**
     * Type and data are fixed when the block is built, unlike a Bukkit block, whose values follow
     * the world.
     */
    static class StandInBlock implements Block {
        private final Material type;
        private final byte data;
        private final Location location;

        StandInBlock(Material type, byte data, Location location) {
            this.type = type;
            this.data = data;
            this.location = location;
        }

        @Override public Material getType() { return type; }
        @Override public byte getData() { return data; }
        @Override public Location getLocation() { return location; }

        @Override
        public String toString() {
            return "StandInBlock{type=" + type + ",data=" + data + "," + location + "}";
        }
    }
}

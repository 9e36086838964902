package dev.eldetro.hexp.utils;

import dev.eldetro.hexp.data.CropProfile;
import dev.eldetro.hexp.data.ProfileMelon;
import dev.eldetro.hexp.data.ProfilePumpkin;
import dev.eldetro.hexp.data.ProfileTorchflower;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class HEXPUtils {
    /**
     * Location.equals compares world and coordinates, so contains() matches blocks by position;
     * the lookup is a linear scan.
     */
    private List<Location> manuallyPlaced = new ArrayList<>();

    /**
     * Melon, pumpkin and torchflower profiles that drop only when naturally grown skip the ripeness
     * test. Any other case returns true when drop-only-if-ripe is off, or when the block is ripe.
     */
    public Boolean checkIfBreakable(CropProfile profile, Block b, Player p) {
        if (
                (profile instanceof ProfileMelon || profile instanceof ProfilePumpkin || profile instanceof ProfileTorchflower) &&
                        profile.getDropOnlyIfNaturallyGrown()
        ) return !manuallyPlaced.contains(b.getLocation());
        else return !profile.getDropOnlyIfRipe() || profile.isRipe(b);
    }

    /**
     * Reads a location written by serializeLocation: world;x;y;z.
     */
    public Location deserializeLocation(String serializedLocation) {
        String[] parts = serializedLocation.split(";");
        return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    public String serializeLocation(Location location) {
        return location.getWorld().getName() + ";" + location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ();
    }

    public List<Location> getManuallyPlaced() { return manuallyPlaced; }
}

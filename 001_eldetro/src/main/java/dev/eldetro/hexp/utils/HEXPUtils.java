package dev.eldetro.hexp.utils;

import dev.eldetro.hexp.data.CropProfile;
import dev.eldetro.hexp.data.ProfileMelon;
import dev.eldetro.hexp.data.ProfilePumpkin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class HEXPUtils {
    /**
     * Location.equals compares world and coordinates, so contains() matches blocks by position;
     * the lookup is a linear scan.
     */
    private List<Location> manuallyPlaced = new ArrayList<>();

    /**
     * Melon and pumpkin profiles that drop only when naturally grown skip the ripeness test. Any
     * other case returns true only when drop-only-if-ripe is set and the block is ripe.
     */
    public Boolean checkIfBreakable(CropProfile profile, Block b) {
        if (
                (profile instanceof ProfileMelon || profile instanceof ProfilePumpkin) &&
                        profile.getDropOnlyIfNaturallyGrown()
        ) return !manuallyPlaced.contains(b.getLocation());
        else return profile.getDropOnlyIfRipe() && profile.isRipe(b);
    }

    public List<Location> getManuallyPlaced() { return manuallyPlaced; }
}

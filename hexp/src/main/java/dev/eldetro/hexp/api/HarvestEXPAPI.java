package dev.eldetro.hexp.api;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.data.CropProfile;

import org.bukkit.block.Block;

/**
 * Tells other plugins, and the listeners, which blocks are crops that pay.
 */
public class HarvestEXPAPI {

    /**
     * True when the block's material has a crop profile that is enabled.
     */
    public static boolean isValidCrop(HarvestEXP main, Block b) {
        CropProfile profile = getCropProfile(main, b);
        return profile != null && profile.getEnabled();
    }

    /**
     * The crop profile of the block's material, or null when it is no crop.
     */
    public static CropProfile getCropProfile(HarvestEXP main, Block b) {
        // Matches on the material alone, so every block state of that material gets the same
        // profile.
        return main.getCropProfileHandler().getProfile(b.getType());
    }
}

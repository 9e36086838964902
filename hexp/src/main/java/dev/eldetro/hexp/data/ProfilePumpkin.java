package dev.eldetro.hexp.data;

import org.bukkit.block.Block;

/**
 * A pumpkin block is grown by what it is, so it is always ripe.
 */
public class ProfilePumpkin extends CropProfile {

    public ProfilePumpkin() {
        // The stage is never read, because isRipe ignores the block.
        super(0);
    }

    @Override
    public boolean isRipe(Block b) {
        return true;
    }
}

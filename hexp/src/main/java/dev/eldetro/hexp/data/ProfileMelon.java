package dev.eldetro.hexp.data;

import org.bukkit.block.Block;

/**
 * A melon block is grown by what it is, so it is always ripe.
 */
public class ProfileMelon extends CropProfile {

    public ProfileMelon() {
        // The stage is never read, since isRipe ignores the block.
        super(0);
    }

    @Override
    public boolean isRipe(Block b) {
        return true;
    }
}

package dev.eldetro.hexp.data;

import org.bukkit.block.Block;

/**
 * A torchflower block is grown by what it is, so it is always ripe.
 */
public class ProfileTorchflower extends CropProfile {

    public ProfileTorchflower() {
        // The stage goes unused, because isRipe ignores the block.
        super(0);
    }

    @Override
    public boolean isRipe(Block b) {
        return true;
    }
}

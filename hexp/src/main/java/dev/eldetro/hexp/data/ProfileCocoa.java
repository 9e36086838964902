package dev.eldetro.hexp.data;

import org.bukkit.block.Block;

/**
 * Cocoa keeps its facing in the two low bits of the block data and its growth stage above them.
 */
public class ProfileCocoa extends CropProfile {

    public ProfileCocoa() {
        super(2);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean isRipe(Block b) {
        // Example: data 9 is binary 1001, and shifting it right by 2 gives stage 2, which is ripe.
        return b.getData() >> 2 == ripeStage;
    }
}

package dev.eldetro.hexp.listeners;

import dev.eldetro.hexp.HarvestEXP;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Records where melons, pumpkins and torchflowers are placed by hand. The break listener removes
 * the entry once that block is broken. A placement that another plugin cancelled is not recorded.
 */
public class HEXPBlockPlace implements Listener {

    private HarvestEXP main;

    public HEXPBlockPlace(final HarvestEXP main) {
        this.main = main;
    }

    @EventHandler
    public void onPlace(final BlockPlaceEvent e) {

        if (e.isCancelled()) return;

        Block b = e.getBlock();

        if (main.getCropProfileHandler().getMelon().getMaterial() == e.getBlock().getType())
            main.getHEXPUtils().getManuallyPlaced().add(b.getLocation());

        if (main.getCropProfileHandler().getPumpkin().getMaterial() == e.getBlock().getType())
            main.getHEXPUtils().getManuallyPlaced().add(b.getLocation());

        if (main.getCropProfileHandler().getTorchflower().getMaterial() == e.getBlock().getType())
            main.getHEXPUtils().getManuallyPlaced().add(b.getLocation());

    }

}

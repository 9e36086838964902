package dev.eldetro.hexp.listeners;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.api.HarvestEXPAPI;
import dev.eldetro.hexp.api.HarvestEXPEvent;
import dev.eldetro.hexp.data.CropProfile;
import dev.eldetro.hexp.data.ProfileMelon;
import dev.eldetro.hexp.data.ProfilePumpkin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class HarvestEXPBlockBreak implements Listener {

    private HarvestEXP main;
    /**
     * Holds every melon or pumpkin location placed by a player and not yet broken. Entries live
     * only in memory and can repeat if a spot is placed on twice.
     */
    private List<Location> manuallyPlaced;

    public HarvestEXPBlockBreak(HarvestEXP main) {
        this.manuallyPlaced = new ArrayList<>();
        this.main = main;
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        if (e.isCancelled()) {
            return;
        }
        Block b = e.getBlock();
        if (main.getCropProfileHandler().getMelon().getMaterial() == e.getBlock().getType()) {
            manuallyPlaced.add(b.getLocation());
        }
        if (main.getCropProfileHandler().getPumpkin().getMaterial() == e.getBlock().getType()) {
            manuallyPlaced.add(b.getLocation());
        }
    }

    /**
     * Melons and pumpkins with drop-only-if-naturally-grown set are decided by placement alone,
     * and ripeness is never checked for them. Other crops pay out only when drop-only-if-ripe is
     * set and the block is ripe; with that flag off they never pay.
     */
    private Boolean checkIfBreakable(CropProfile profile, Block b) {
        if (profile instanceof ProfileMelon || profile instanceof ProfilePumpkin) {
            if (profile.getDropOnlyIfNaturallyGrown()) {
                return !manuallyPlaced.contains(b.getLocation());
            }
        }
        if (profile.getDropOnlyIfRipe()) {
            return profile.isRipe(b);
        }
        return false;
    }

    // Handles all the crop harvesting in the plugin
    @EventHandler
    public void onCropHarvest(BlockBreakEvent e) {

        // Breaks already cancelled by another plugin give no experience and leave the
        // placed-location list as it is.
        if (e.isCancelled()) {
            return;
        }

        if (!HarvestEXPAPI.isValidCrop(main, e.getBlock())) {
            return;
        }

        Player p = e.getPlayer();
        Block b = e.getBlock();
        CropProfile profile = HarvestEXPAPI.getCropProfile(main, b);

        if (profile.getWorldBlacklist().contains(p.getWorld().getName())) {
            manuallyPlaced.remove(b.getLocation());
            return;
        }

        if (profile.getPermissionRequired() && !p.hasPermission(profile.getPermission())) {
            manuallyPlaced.remove(b.getLocation());
            return;
        }

        if (checkIfBreakable(profile, b)) {

            // Lets other plugins modify or cancel the reward
            HarvestEXPEvent event = new HarvestEXPEvent(p, profile);
            Bukkit.getPluginManager().callEvent(event);

            if (event.isCancelled()) {
                manuallyPlaced.remove(b.getLocation());
                return;
            }

            // Update the profile if it was changed
            profile = event.getCropProfile();

            // Give the player the experience as instructed by the cropProfile
            // If DropOnBreak is true, the experience drops from the broken block; otherwise an orb is spawned at its location
            if (profile.getDropOnBreak()) {
                e.setExpToDrop(profile.getExperienceAmount());
            } else {
                p.getWorld().spawn(b.getLocation(), ExperienceOrb.class).setExperience(profile.getExperienceAmount());
            }

            // Executes useful messages and sounds for the player
            main.nhandler.getMessageFeedbackHandler().sendMessage(main, p, "EVENT_HARVEST_EXP_GAIN", Integer.toString(profile.getExperienceAmount()));
            main.nhandler.getSoundFeedbackHandler().playSound(main, p, "EVENT_HARVEST_EXP_GAIN");
        }

        // Remove that location from the list if it existed
        if (manuallyPlaced.contains(b.getLocation())) {
            // Removes only one matching entry, so a location added twice still counts as placed
            // after one break. This runs even when no reward was given, so breaking a placed block
            // clears its mark.
            manuallyPlaced.remove(b.getLocation());
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect which blocks count as manually
     * placed.
     */
    public List<Location> getManuallyPlaced() {
        return manuallyPlaced;
    }

}

/*
 * Awards experience when a configured crop is broken. For an uncancelled break of a valid crop, it
 * loads the crop profile and evaluates the world blacklist, permission and breakability checks. It
 * then drops the block from the manually placed set before acting on any of those checks. If all
 * checks pass, it fires a cancellable HarvestEXPEvent. The profile the event returns decides the
 * amount and how it is paid, and feedback follows.
 */
package dev.eldetro.hexp.listeners;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.api.HarvestEXPAPI;
import dev.eldetro.hexp.api.HarvestEXPEvent;
import dev.eldetro.hexp.data.CropProfile;
import dev.eldetro.hexp.ndev.debug.NDebug;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class HEXPBlockBreak implements Listener {

    private HarvestEXP main;

    public HEXPBlockBreak(final HarvestEXP main) {
        this.main = main;
    }

    @EventHandler
    public void onCropHarvest(final BlockBreakEvent e) {

        // Breaks that another listener already cancelled earn nothing.
        if (e.isCancelled()) return;

        // Non-crop blocks leave here, before any profile is looked up.
        if (!HarvestEXPAPI.isValidCrop(main, e.getBlock())) return;

        Player p = e.getPlayer();
        Block b = e.getBlock();
        CropProfile profile = HarvestEXPAPI.getCropProfile(main, b);

        // Worlds are matched by name against the profile's blacklist.
        boolean isInWorldBlacklist = profile.getWorldBlacklist().contains(p.getWorld().getName());
        // True when the profile requires a permission and the player lacks it.
        boolean lacksPermission = profile.getPermissionRequired() && !p.hasPermission(profile.getPermission());
        // True when checkIfBreakable rejected this block for this player.
        boolean notBreakable = !main.getHEXPUtils().checkIfBreakable(profile, b, p);

        // The broken block no longer counts as manually placed, whether it pays or not.
        if (main.getHEXPUtils().getManuallyPlaced().contains(b.getLocation())) main.getHEXPUtils().getManuallyPlaced().remove(b.getLocation());

        // The checks are tested in this order, so the debug line names only the first one that
        // failed.
        if (isInWorldBlacklist) {
            NDebug.message(p, "RETURN " + isInWorldBlacklist + " due to isInWorldBlacklist - HEXPBlockBreak for Block " + b.toString());
            return;
        }

        if (lacksPermission) {
            NDebug.message(p, "RETURN " + lacksPermission + " due to hasPermission - HEXPBlockBreak for Block " + b.toString());
            return;
        }

        if (notBreakable) {
            NDebug.message(p, "RETURN " + notBreakable + " due to isBreakable - HEXPBlockBreak for Block " + b.toString());
            return;
        }

        // Other listeners can cancel the award or swap the profile before it is paid.
        HarvestEXPEvent event = new HarvestEXPEvent(p, profile);
        Bukkit.getPluginManager().callEvent(event);

        if (event.isCancelled()) return;

        // Might have been changed by the HarvestEXPEvent
        profile = event.getCropProfile();

        // With drop-on-break, the amount is added to the break's own experience drop; otherwise a
        // separate orb carrying that amount is spawned at the block's location.
        if (profile.getDropOnBreak()) {
            e.setExpToDrop(profile.getExperienceAmount());
        } else {
            ExperienceOrb orb = p.getWorld().spawn(b.getLocation(), ExperienceOrb.class);
            orb.setExperience(profile.getExperienceAmount());
        }

        // The awarded amount goes as a string argument with the EVENT_HARVEST_EXP_GAIN key.
        main.getNHandler().getMessageFeedbackHandler().sendMessage(main, p, "EVENT_HARVEST_EXP_GAIN", Integer.toString(profile.getExperienceAmount()));

        main.getNHandler().getSoundFeedbackHandler().playSound(main, p, "EVENT_HARVEST_EXP_GAIN");
        NDebug.message(p, "Awarded experience for breaking crop - HEXPBlockbreak for Block " + b.toString());
    }

}

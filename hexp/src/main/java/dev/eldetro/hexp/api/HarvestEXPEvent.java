package dev.eldetro.hexp.api;

import dev.eldetro.hexp.data.CropProfile;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called before a player is paid for a harvest; cancelling it stops the pay, and the profile set
 * here is the one paid by.
 */
public class HarvestEXPEvent extends Event implements Cancellable {
    /**
     * Bukkit finds an event's listeners through the static getHandlerList, so it must hand back
     * the same list as getHandlers.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private CropProfile cropProfile;
    private boolean cancelled;

    public HarvestEXPEvent(Player player, CropProfile cropProfile) {
        this.player = player;
        this.cropProfile = cropProfile;
    }

    public Player getPlayer() { return player; }
    public CropProfile getCropProfile() { return cropProfile; }
    /**
     * The break listener reads the profile again after the call, so the replacement's amount and
     * drop flag decide the pay.
     */
    public void setCropProfile(CropProfile cropProfile) { this.cropProfile = cropProfile; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    @Override public HandlerList getHandlers() { return HANDLERS; }
    public static HandlerList getHandlerList() { return HANDLERS; }
}

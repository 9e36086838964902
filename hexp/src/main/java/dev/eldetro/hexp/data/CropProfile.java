/*
 * Holds one crop's settings, filled through its setters, and decides ripeness. Ripeness is judged
 * by comparing the block's raw data value with the stage given to the constructor. Subclasses
 * override isRipe where the data value holds more than the stage, or where the block has no stages
 * at all.
 */
package dev.eldetro.hexp.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * The settings of one crop, as CacheHandler reads them from config.yml, and when that crop is ripe.
 */
public class CropProfile {

    // The growth stage at which the crop is ripe, its last one.
    protected final int ripeStage;
    private boolean enabled;
    private boolean dropOnlyIfRipe;
    private boolean dropOnlyIfNaturallyGrown;
    private boolean dropOnBreak;
    private boolean permissionRequired;
    private int experienceAmount;
    /**
     * Starts empty, so a profile never given a blacklist excludes no world; setWorldBlacklist
     * stores the list it is handed in place of this one.
     */
    private List<String> worldBlacklist = new ArrayList<>();
    private String permission;
    /**
     * Until a material is set, the handler's lookup by material cannot find this profile for any
     * block type.
     */
    private Material material;

    /**
     * The ripe stage is fixed for the life of the profile; config reloads change only the settable
     * fields.
     */
    public CropProfile(int ripeStage) {
        this.ripeStage = ripeStage;
    }

    /**
     * Reads the growth stage from the block data, which old and new servers both give.
     */
    @SuppressWarnings("deprecation")
    public boolean isRipe(Block b) {
        // This is equality, not at-least: with ripeStage 7, wheat at data 6 is unripe, and so is
        // any value above 7.
        return b.getData() == ripeStage;
    }

    public boolean getEnabled() { return enabled; }
    public boolean getDropOnlyIfRipe() { return dropOnlyIfRipe; }
    public boolean getDropOnlyIfNaturallyGrown() { return dropOnlyIfNaturallyGrown; }
    public boolean getDropOnBreak() { return dropOnBreak; }
    public boolean getPermissionRequired() { return permissionRequired; }
    /**
     * Stays 0 until set, so a profile that was never filled pays nothing.
     */
    public int getExperienceAmount() { return experienceAmount; }
    public List<String> getWorldBlacklist() { return worldBlacklist; }
    public String getPermission() { return permission; }
    public Material getMaterial() { return material; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDropOnlyIfRipe(boolean dropOnlyIfRipe) { this.dropOnlyIfRipe = dropOnlyIfRipe; }
    public void setDropOnlyIfNaturallyGrown(boolean dropOnlyIfNaturallyGrown) { this.dropOnlyIfNaturallyGrown = dropOnlyIfNaturallyGrown; }
    public void setDropOnBreak(boolean dropOnBreak) { this.dropOnBreak = dropOnBreak; }
    public void setPermissionRequired(boolean permissionRequired) { this.permissionRequired = permissionRequired; }
    public void setExperienceAmount(int experienceAmount) { this.experienceAmount = experienceAmount; }
    public void setWorldBlacklist(List<String> worldBlacklist) { this.worldBlacklist = worldBlacklist; }
    public void setPermission(String permission) { this.permission = permission; }
    public void setMaterial(Material material) { this.material = material; }
}

/*
 * Keeps one profile per supported crop, each created once with its ripe stage. A profile is found
 * by block material through a linear scan of a fixed list. The profiles start without material or
 * settings; callers fill them through the objects the getters return.
 */
package dev.eldetro.hexp.data;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

/**
 * Holds the profile of each crop the plugin pays for.
 */
public class CropProfileHandler {
    /**
     * Potato, carrot and wheat ripen at stage 7; nether wart, beetroot and sweet berry at stage 3;
     * the other four use their own subclasses.
     */
    private final CropProfile potato = new CropProfile(7);
    private final CropProfile carrot = new CropProfile(7);
    private final CropProfile wheat = new CropProfile(7);
    private final CropProfile netherwart = new CropProfile(3);
    private final CropProfile beetroot = new CropProfile(3);
    private final CropProfile cocoabean = new ProfileCocoa();
    private final CropProfile sweetberry = new CropProfile(3);
    private final CropProfile torchflower = new ProfileTorchflower();
    private final CropProfile pumpkin = new ProfilePumpkin();
    private final CropProfile melon = new ProfileMelon();
    /**
     * A fixed-size list of the same objects the getters return, so changes made through a getter
     * are seen by getProfile.
     */
    private final List<CropProfile> profiles = Arrays.asList(potato, carrot, wheat, netherwart, beetroot, cocoabean, sweetberry, torchflower, pumpkin, melon);

    /**
     * The profile whose block is of this material, or null when no crop is.
     */
    public CropProfile getProfile(Material material) {
        for (CropProfile profile : profiles) {
            // The first profile in list order whose material matches wins.
            if (profile.getMaterial() == material) return profile;
        }
        // A block such as stone gets null, which callers must check before use.
        return null;
    }

    public CropProfile getPotato() { return potato; }
    public CropProfile getCarrot() { return carrot; }
    public CropProfile getWheat() { return wheat; }
    public CropProfile getNetherwart() { return netherwart; }
    public CropProfile getBeetroot() { return beetroot; }
    public CropProfile getCocoabean() { return cocoabean; }
    public CropProfile getSweetberry() { return sweetberry; }
    public CropProfile getTorchflower() { return torchflower; }
    public CropProfile getPumpkin() { return pumpkin; }
    public CropProfile getMelon() { return melon; }
}

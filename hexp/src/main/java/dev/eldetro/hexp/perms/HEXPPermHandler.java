/*
 * Holds the lookup from each HEXPPerm key to its dotted permission node. The map starts empty, so
 * loadPerms must run before getPermMap yields any entries.
 */
package dev.eldetro.hexp.perms;

import java.util.HashMap;

public class HEXPPermHandler {
    private HashMap<HEXPPerm, String> permMap = new HashMap<>();

    /**
     * Fills all thirteen keys; calling it again only overwrites the same entries with the same
     * strings.
     */
    public void loadPerms() {
        permMap.put(HEXPPerm.ADMIN, "hexp.admin");
        permMap.put(HEXPPerm.ADMIN_RELOAD, "hexp.admin.reload");
        permMap.put(HEXPPerm.ADMIN_VERSION, "hexp.admin.version");

        permMap.put(HEXPPerm.USER_GAIN_POTATO, "hexp.user.gain.potato");
        permMap.put(HEXPPerm.USER_GAIN_CARROT, "hexp.user.gain.carrot");
        permMap.put(HEXPPerm.USER_GAIN_WHEAT, "hexp.user.gain.wheat");
        permMap.put(HEXPPerm.USER_GAIN_NETHERWART, "hexp.user.gain.netherwart");
        permMap.put(HEXPPerm.USER_GAIN_BEETROOT, "hexp.user.gain.beetroot");
        permMap.put(HEXPPerm.USER_GAIN_COCOABEAN, "hexp.user.gain.cocoabean");
        permMap.put(HEXPPerm.USER_GAIN_SWEETBERRY, "hexp.user.gain.sweetberry");
        permMap.put(HEXPPerm.USER_GAIN_PUMPKIN, "hexp.user.gain.pumpkin");
        permMap.put(HEXPPerm.USER_GAIN_MELON, "hexp.user.gain.melon");
        permMap.put(HEXPPerm.USER_GAIN_TORCHFLOWER, "hexp.user.gain.torchflower");
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter what every later lookup sees.
     */
    public HashMap<HEXPPerm, String> getPermMap() { return permMap; }
}

/*
 * Loads plugin settings from the message, sound, main config and data files into memory so other
 * code can read them without going back to the files. cache(main) is the single entry point and
 * runs the steps in a fixed order: message entries, sound entries, the chat prefix, the crop
 * profiles held by the crop profile handler, the stored manually placed block locations, and
 * finally two utility flags. The two maps are emptied and refilled on each call, so keys removed
 * from a file disappear from the map after the next call. A numeric comparison of the running
 * server version picks block materials for servers before and after 1.13. Getters return the
 * cached values, which are null or empty until cache has run.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;
import com.cryptomorin.xseries.XMaterial;
import dev.eldetro.hexp.ndev.objects.MessageObject;
import dev.eldetro.hexp.ndev.objects.SoundObject;
import dev.eldetro.hexp.perms.HEXPPerm;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

@SuppressWarnings({
        "unchecked", "rawtypes"
})
public class CacheHandler {

    // Handler-specific Variables
    private String editablePrefix;
    // One MessageObject per direct child key of the "messages" section, keyed by that child name.
    // If "messages" also holds a plain value such as "prefix", that key gets an entry too, with
    // Bukkit defaults for its missing sub-paths (false, null, 0 or an empty list).
    private HashMap < String, MessageObject > messageMap = new HashMap < > ();
    // One SoundObject per direct child key of the "sounds" section in the sounds file, rebuilt on
    // every call to cache.
    private HashMap < String, SoundObject > soundMap = new HashMap < > ();

    // SCYTHER-FUNCTIONS (NYI)
    private Boolean scytherAutosellEnabled;
    private Boolean scytherAutocollectEnabled;

    // UTILS
    private Boolean notifyForUpdates, stripConsole;

    // Helper method to parse the Minecraft version based on the start of the version string
    private boolean isVersionOrHigher(String minVersion) {
        // Bukkit version strings look like "1.20.1-R0.1-SNAPSHOT", so taking the text before the
        // first dash leaves "1.20.1".
        String currentVersion = Bukkit.getBukkitVersion().split("-")[0]; // Extracts the main version before any packaging info
        String[] currentParts = currentVersion.split("\\."); // Splits version into major, minor, and patch parts
        String[] minParts = minVersion.split("\\."); // Same for the minimum version

        // Comparing part by part as integers avoids the string ordering trap where "1.9" would
        // sort after "1.13". Missing parts count as 0, so "1.13" against "1.13.0" compares equal.
        int length = Math.max(currentParts.length, minParts.length);
        for (int i = 0; i < length; i++) {
            // A part that is not a plain number makes Integer.parseInt throw
            // NumberFormatException, which propagates out of cache. Example: current "1.12.2"
            // against "1.13" is equal at index 0, then 12 < 13 at index 1 returns false; "1.20.1"
            // returns true at index 1 because 20 > 13.
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            int minPart = i < minParts.length ? Integer.parseInt(minParts[i]) : 0;
            if (currentPart > minPart) return true;
            if (currentPart < minPart) return false;
        }
        return true; // The current version is exactly the min version or higher
    }

    // Reads every cached value from the files held by the configuration handler. Those files must
    // already be loaded, and the permission handler's map must already be filled, because
    // loadCropData copies permission objects out of it.
    public void cache(HarvestEXP main) {
        // Message handling
        cacheMessageFeedback(main);
        cacheSoundFeedback(main);
        // Bukkit's getString returns null when the path is absent, so the prefix is null if the
        // message file has no "messages.prefix" entry.
        editablePrefix = main.getNHandler().getConfigurationHandler().getMsgFile().getString("messages.prefix");

        // Cache the Standard-crop values
        loadCropData(main);
        // This step only adds to the collection returned by getManuallyPlaced and does not clear
        // it first, unlike the two maps above.
        loadManuallyPlacedCrops(main);

        // Utilities
        stripConsole = main.getNHandler().getConfigurationHandler().getMsgFile().getBoolean("stripConsole");
        // Read from "updates.notifications" in the main config file; false when the path is
        // absent.
        notifyForUpdates = main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("updates.notifications");
    }

    // Rebuilds messageMap from the "messages" section of the message file, one MessageObject per
    // child key.
    private void cacheMessageFeedback(HarvestEXP main) {
        // Clearing before the loop means a message key deleted from the file does not survive a
        // reload as a stale entry.
        if (!messageMap.isEmpty()) {
            messageMap.clear();
        }

        // getKeys(false) yields only direct children, so a file with
        // "messages.harvest.chatMessage.enabled" produces the key "harvest", and every path below
        // is rebuilt as "messages." + key + a sub-path. If the "messages" section is missing,
        // getConfigurationSection returns null and this line throws NullPointerException.
        for (String section: main.getNHandler().getConfigurationHandler().getMsgFile().getConfigurationSection("messages").getKeys(
                false)) {
            MessageObject message = new MessageObject();
            // The object is stored before its fields are set. The map holds this same instance,
            // so the fields set after the put still show up in the map.
            messageMap.put(section, message);
            // CHAT-MESSAGE
            message.setChatMessageEnabled(main.getNHandler().getConfigurationHandler().getMsgFile().getBoolean("messages." + section + ".chatMessage.enabled"));
            // A missing boolean path reads as false, so chat, actionbar and title parts are off
            // unless the file turns them on.
            message.setChatMessageCentered(main.getNHandler().getConfigurationHandler().getMsgFile().getBoolean("messages." + section + ".chatMessage.centered"));
            // getStringList returns an empty list rather than null when the path is absent, so the
            // chat content is never null.
            message.setChatMessageContent(main.getNHandler().getConfigurationHandler().getMsgFile().getStringList("messages." + section + ".chatMessage.content"));

            // ACTIONBAR
            message.setActionbarEnabled(main.getNHandler().getConfigurationHandler().getMsgFile().getBoolean("messages." + section + ".actionbar.enabled"));
            // Actionbar text comes back null when "actionbar.content" is absent, unlike the chat
            // content list.
            message.setActionbarContent(main.getNHandler().getConfigurationHandler().getMsgFile().getString("messages." + section + ".actionbar.content"));
            // getInt returns 0 when the duration path is absent or not a number.
            message.setActionbarDuration(main.getNHandler().getConfigurationHandler().getMsgFile().getInt("messages." + section + ".actionbar.duration"));
            // TITLES
            message.setTitleEnabled(main.getNHandler().getConfigurationHandler().getMsgFile().getBoolean("messages." + section + ".titles.enabled"));
            // Title and subtitle are separate paths under "titles"; either one may be null if it
            // is missing from the file.
            message.setTitleContent(main.getNHandler().getConfigurationHandler().getMsgFile().getString("messages." + section + ".titles.titleContent"));
            message.setSubtitleContent(main.getNHandler().getConfigurationHandler().getMsgFile().getString("messages." + section + ".titles.subtitleContent"));
        }
    }

    // Rebuilds soundMap from the "sounds" section of the sounds file. It has the same structure as
    // the message loader, including the NullPointerException when the section itself is missing.
    private void cacheSoundFeedback(HarvestEXP main) {
        if (!soundMap.isEmpty()) {
            soundMap.clear();
        }

        for (String section: main.getNHandler().getConfigurationHandler().getSoundsFile().getConfigurationSection("sounds").getKeys(false)) {
            SoundObject sound = new SoundObject();
            // As with messages, the object is placed in the map first and its fields are filled in
            // afterwards on the same instance.
            soundMap.put(section, sound);

            // Cache the SoundObject
            sound.setEnabled(main.getNHandler().getConfigurationHandler().getSoundsFile().getBoolean("sounds." + section + ".enabled"));
            // The sound is kept as its configured name string and is not turned into a sound type
            // here, so an unknown name is not detected at this point.
            sound.setName(main.getNHandler().getConfigurationHandler().getSoundsFile().getString("sounds." + section + ".sound"));
            // The double is narrowed to float; a missing path gives 0.0, so an absent volume or
            // pitch is stored as 0.
            sound.setVolume((float) main.getNHandler().getConfigurationHandler().getSoundsFile().getDouble("sounds." + section + ".volume"));
            sound.setPitch((float) main.getNHandler().getConfigurationHandler().getSoundsFile().getDouble("sounds." + section + ".pitch"));
        }
    }

    // Turns each string in the data file's "locations" list into a Location and adds it to the
    // manually placed collection that HEXPUtils owns.
    private void loadManuallyPlacedCrops(HarvestEXP main) {
        for (String serializedLocation: main.getNHandler().getConfigurationHandler().getDataFile().getStringList("locations")) {
            // The string format is whatever deserializeLocation expects; this loop passes each
            // entry through unchanged and does no checks of its own.
            Location loc = main.getHEXPUtils().deserializeLocation(serializedLocation);
            main.getHEXPUtils().getManuallyPlaced().add(loc);
        }
    }

    // Fills each crop profile in the crop profile handler from "settings.<CROP>..." paths in the
    // main config file. The blocks all follow the same pattern: enabled flag, experience flags,
    // permission-required flag, experience amount, world blacklist, permission object, then block
    // material.
    private void loadCropData(HarvestEXP main) {

        //
        // POTATO-VALUES
        //
        main.getCropProfileHandler().getPotato().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.POTATO.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getPotato().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.POTATO.experience.dropOnlyIfRipe"));
        // dropOnBreak is set for every crop. dropOnlyIfRipe is set only for the growable crops
        // through torchflower, and pumpkin and melon get dropOnlyIfNaturallyGrown instead.
        main.getCropProfileHandler().getPotato().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.POTATO.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getPotato().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.POTATO.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getPotato().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.POTATO.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getPotato().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.POTATO.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getPotato().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_POTATO));

        // MATERIAL
        main.getCropProfileHandler().getPotato().setMaterial(XMaterial.POTATOES.parseMaterial());

        //
        // CARROT-VALUES
        //
        main.getCropProfileHandler().getCarrot().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.CARROT.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getCarrot().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.CARROT.experience.dropOnlyIfRipe"));
        // Carrot uses the same path layout as potato with "CARROT" in place of "POTATO"; a missing
        // boolean path leaves the flag false and a missing amount leaves 0.
        main.getCropProfileHandler().getCarrot().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.CARROT.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getCarrot().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.CARROT.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getCarrot().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.CARROT.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getCarrot().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.CARROT.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getCarrot().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_CARROT));

        // MATERIAL
        main.getCropProfileHandler().getCarrot().setMaterial(XMaterial.CARROTS.parseMaterial());

        //
        // WHEAT-VALUES
        //
        main.getCropProfileHandler().getWheat().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.WHEAT.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getWheat().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.WHEAT.experience.dropOnlyIfRipe"));
        // Wheat keys live under "settings.WHEAT", and the permission below comes from
        // HEXPPerm.USER_GAIN_WHEAT in the permission handler's map.
        main.getCropProfileHandler().getWheat().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.WHEAT.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getWheat().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.WHEAT.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getWheat().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.WHEAT.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getWheat().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.WHEAT.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getWheat().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_WHEAT));

        // MATERIAL
        if (isVersionOrHigher("1.13")) {
            // On 1.13 or newer, the wheat crop block is resolved through XMaterial.
            main.getCropProfileHandler().getWheat().setMaterial(XMaterial.WHEAT.parseMaterial());
        } else {
            // Before 1.13 the wheat crop block is looked up by the name "CROPS";
            // Material.matchMaterial returns null if that name does not exist on the running
            // server.
            main.getCropProfileHandler().getWheat().setMaterial(Material.matchMaterial("CROPS"));
        }

        //
        // NETHERWART-VALUES
        //
        main.getCropProfileHandler().getNetherwart().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.NETHERWART.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getNetherwart().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.NETHERWART.experience.dropOnlyIfRipe"));
        // Nether wart reads the same set of settings as the other growable crops, under
        // "settings.NETHERWART".
        main.getCropProfileHandler().getNetherwart().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.NETHERWART.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getNetherwart().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.NETHERWART.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getNetherwart().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.NETHERWART.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getNetherwart().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.NETHERWART.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getNetherwart().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_NETHERWART));

        // MATERIAL
        if (isVersionOrHigher("1.13")) {
            // On 1.13 or newer, the nether wart block is resolved through XMaterial.NETHER_WART.
            main.getCropProfileHandler().getNetherwart().setMaterial(XMaterial.NETHER_WART.parseMaterial());
        } else {
            // Before 1.13 the nether wart block is looked up by the name "NETHER_WARTS", giving
            // null if the server has no such material.
            main.getCropProfileHandler().getNetherwart().setMaterial(Material.matchMaterial("NETHER_WARTS"));
        }

        //
        // BEETROOT-VALUES
        //
        main.getCropProfileHandler().getBeetroot().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.BEETROOT.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getBeetroot().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.BEETROOT.experience.dropOnlyIfRipe"));
        // Beetroot follows the same pattern, under "settings.BEETROOT".
        main.getCropProfileHandler().getBeetroot().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.BEETROOT.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getBeetroot().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.BEETROOT.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getBeetroot().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.BEETROOT.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getBeetroot().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.BEETROOT.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getBeetroot().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_BEETROOT));

        // MATERIAL
        if (isVersionOrHigher("1.13")) {
            // Material.BEETROOTS is referenced directly, so this branch relies on the compiled API
            // containing that constant; it runs only when the version check passes.
            main.getCropProfileHandler().getBeetroot().setMaterial(Material.BEETROOTS);
        } else {
            // Before 1.13 the beetroot crop block is looked up by the name "BEETROOT_BLOCK".
            main.getCropProfileHandler().getBeetroot().setMaterial(Material.matchMaterial("BEETROOT_BLOCK"));
        }

        //
        // COCOABEAN-VALUES
        //
        main.getCropProfileHandler().getCocoabean().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.COCOABEAN.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getCocoabean().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.COCOABEAN.experience.dropOnlyIfRipe"));
        // Cocoa bean follows the same pattern, under "settings.COCOABEAN".
        main.getCropProfileHandler().getCocoabean().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.COCOABEAN.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getCocoabean().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.COCOABEAN.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getCocoabean().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.COCOABEAN.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getCocoabean().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.COCOABEAN.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getCocoabean().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_COCOABEAN));

        // MATERIAL
        if (isVersionOrHigher("1.13")) {
            // On 1.13 or newer the cocoa block comes straight from Material.COCOA.
            main.getCropProfileHandler().getCocoabean().setMaterial(Material.COCOA);
        } else {
            // On older servers the cocoa block is resolved through XMaterial instead of the direct
            // constant.
            main.getCropProfileHandler().getCocoabean().setMaterial(XMaterial.COCOA.parseMaterial());
        }

        //
        // SWEETBERRY-VALUES
        //
        main.getCropProfileHandler().getSweetberry().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.SWEETBERRY.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getSweetberry().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.SWEETBERRY.experience.dropOnlyIfRipe"));
        // Sweet berry follows the same pattern, and its material is resolved through XMaterial
        // with no version branch.
        main.getCropProfileHandler().getSweetberry().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.SWEETBERRY.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getSweetberry().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.SWEETBERRY.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getSweetberry().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.SWEETBERRY.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getSweetberry().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.SWEETBERRY.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getSweetberry().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_SWEETBERRY));

        // MATERIAL
        main.getCropProfileHandler().getSweetberry().setMaterial(XMaterial.SWEET_BERRY_BUSH.parseMaterial());

        //
        // TORCHFLOWER-VALUES
        //
        main.getCropProfileHandler().getTorchflower().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.TORCHFLOWER.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getTorchflower().setDropOnlyIfRipe(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.TORCHFLOWER.experience.dropOnlyIfRipe"));
        // Torchflower is the only crop that gets both dropOnlyIfRipe and dropOnlyIfNaturallyGrown.
        main.getCropProfileHandler().getTorchflower().setDropOnlyIfNaturallyGrown(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.TORCHFLOWER.experience.dropOnlyIfNaturallyGrown"));
        // As for every crop, dropOnBreak comes from "experience.dropOnBreak" under the crop's own
        // settings key.
        main.getCropProfileHandler().getTorchflower().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.TORCHFLOWER.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getTorchflower().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.TORCHFLOWER.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getTorchflower().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.TORCHFLOWER.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getTorchflower().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.TORCHFLOWER.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getTorchflower().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_TORCHFLOWER));

        // MATERIAL
        main.getCropProfileHandler().getTorchflower().setMaterial(XMaterial.TORCHFLOWER.parseMaterial());

        //
        // PUMPKIN-VALUES
        //
        main.getCropProfileHandler().getPumpkin().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.PUMPKIN.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getPumpkin().setDropOnlyIfNaturallyGrown(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.PUMPKIN.experience.dropOnlyIfNaturallyGrown"));
        // Pumpkin and melon read dropOnlyIfNaturallyGrown and not dropOnlyIfRipe, so any ripeness
        // flag on these profiles stays at whatever value it already had.
        main.getCropProfileHandler().getPumpkin().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.PUMPKIN.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getPumpkin().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.PUMPKIN.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getPumpkin().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.PUMPKIN.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getPumpkin().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.PUMPKIN.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getPumpkin().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_PUMPKIN));

        // MATERIAL
        if (isVersionOrHigher("1.13")) {
            // On 1.13 or newer the pumpkin block is resolved through XMaterial.PUMPKIN.
            main.getCropProfileHandler().getPumpkin().setMaterial(XMaterial.PUMPKIN.parseMaterial());
        } else {
            // Before 1.13 the pumpkin block is looked up by the name "PUMPKIN" with matchMaterial,
            // which yields null if the name does not match.
            main.getCropProfileHandler().getPumpkin().setMaterial(Material.matchMaterial("PUMPKIN"));
        }

        //
        // MELON-VALUES
        //
        main.getCropProfileHandler().getMelon().setEnabled(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.MELON.general.enabled"));

        // EXPERIENCE
        main.getCropProfileHandler().getMelon().setDropOnlyIfNaturallyGrown(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.MELON.experience.dropOnlyIfNaturallyGrown"));
        // Melon uses the same settings as pumpkin, and its material is resolved through
        // XMaterial.MELON with no version branch.
        main.getCropProfileHandler().getMelon().setDropOnBreak(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.MELON.experience.dropOnBreak"));

        // PERMISSION
        main.getCropProfileHandler().getMelon().setPermissionRequired(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.MELON.permission.enabled"));

        // VALUES
        main.getCropProfileHandler().getMelon().setExperienceAmount(main.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.MELON.experience.amount"));

        // WORLDS
        main.getCropProfileHandler().getMelon().setWorldBlacklist(main.getNHandler().getConfigurationHandler().getConfigFile().getStringList("settings.MELON.worlds.blacklist"));

        // PERMISSION
        main.getCropProfileHandler().getMelon().setPermission(main.getPermHandler().getPermMap().get(HEXPPerm.USER_GAIN_MELON));

        // MATERIAL
        main.getCropProfileHandler().getMelon().setMaterial(XMaterial.MELON.parseMaterial());
    }

    // Null until cache has run, and also null if the message file lacks "messages.prefix".
    public String getEditablePrefix() {
        return editablePrefix;
    }

    // Returns the live map and not a copy. Callers see the entries rebuilt by the next cache call,
    // and any change they make alters the cache itself.
    public HashMap < String, MessageObject > getMessageMap() {
        return messageMap;
    }

    // Also returns the live map, which cacheSoundFeedback empties and refills on each cache call.
    public HashMap < String, SoundObject > getSoundMap() {
        return soundMap;
    }

    public Boolean getScytherAutosellEnabled() {
        return scytherAutosellEnabled;
    }

    public Boolean getScytherAutocollectEnabled() {
        return scytherAutocollectEnabled;
    }

    // The value is a boxed Boolean that stays null until cache has run, so unboxing it earlier
    // throws NullPointerException.
    public Boolean getNotifyForUpdates() {
        return notifyForUpdates;
    }

    // Also a boxed Boolean that stays null until cache has run. It is read from the message file
    // and not from the main config file.
    public Boolean getStripConsole() {
        return stripConsole;
    }
}

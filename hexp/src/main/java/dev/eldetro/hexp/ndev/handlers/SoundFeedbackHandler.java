/*
 * Plays a configured sound at a player's location when the sender is a player, reading the enabled
 * flag, name, volume and pitch from the cached sound entry stored under the given key. The name is
 * resolved through XSound to a Bukkit Sound. If the name does not match, does not resolve on this
 * server, or any exception arises, an ERROR_SOUND console message is sent with the key
 * upper-cased.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;
import com.cryptomorin.xseries.XSound;

import java.util.Optional;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SoundFeedbackHandler {
    public void playSound(HarvestEXP main, CommandSender cms, String sound) {
        // Only players have a location to play at, so console and other non-player senders return
        // silently with no message.
        if (!(cms instanceof Player)) {
            return;
        }

        final Player p = (Player) cms;

        // Check to see if the sound exists
        try {
            if (main.getNHandler().getCacheHandler().getSoundMap().get(sound).getEnabled()) {
                String soundName = main.getNHandler().getCacheHandler().getSoundMap().get(sound).getName();
                Optional<XSound> xSoundOptional = XSound.matchXSound(soundName);
                if (xSoundOptional.isPresent()) {
                    final Sound soundEnum = xSoundOptional.get().parseSound();
                    if (soundEnum != null) {
                        p.playSound(p.getLocation(), soundEnum, main.getNHandler().getCacheHandler().getSoundMap().get(sound)
                                .getVolume(), main.getNHandler().getCacheHandler().getSoundMap().get(sound).getPitch());
                    } else {
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_SOUND", main.prefix, sound.toUpperCase());
                    }
                } else {
                    main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_SOUND", main.prefix, sound.toUpperCase());
                }
            }
        } catch (Exception ex) {
            main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_SOUND", main.prefix, sound.toUpperCase());
        }
    }
}

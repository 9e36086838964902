/*
 * Plays a configured sound to a player. The name selects an entry in the cache handler's sound
 * map; its enabled flag, Bukkit Sound constant name, volume and pitch drive the call. Senders that
 * are not players get nothing.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SoundFeedbackHandler {

    public void playSound(HarvestEXP main, CommandSender cms, String name) {
        try {
            if (cms instanceof Player) { Player p = (Player) cms;
                if (main.getNHandler().getCacheHandler().getSoundMap().get(name).getEnabled())
                    p.playSound(p.getLocation(), Sound.valueOf(main.getNHandler().getCacheHandler().getSoundMap().get(name).getName()), main.getNHandler().getCacheHandler().getSoundMap().get(name).getVolume(), main.getNHandler().getCacheHandler().getSoundMap().get(name).getPitch());
            }
        } catch (Exception ex) {
            // Any failure, such as a missing entry or a name with no matching Sound constant, is
            // reported as ERROR_SOUND with the entry name upper-cased.
            main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_SOUND", main.prefix, name.toUpperCase());
        }
    }



}

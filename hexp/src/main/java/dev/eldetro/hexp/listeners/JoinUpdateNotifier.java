/*
 * When update notifications are enabled and an update is available, it notifies operators and
 * holders of the ADMIN_VERSION permission when they join, using a delayed task.
 */
package dev.eldetro.hexp.listeners;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.perms.HEXPPerm;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinUpdateNotifier implements Listener {

    private HarvestEXP main;

    public JoinUpdateNotifier(final HarvestEXP main) {
        this.main = main;
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {

        if (!main.getNHandler().getCacheHandler().getNotifyForUpdates()) return;

        Player p = e.getPlayer();

        // Operators pass even without the permission.
        if (!p.isOp() && !p.hasPermission(main.getPermHandler().getPermMap().get(HEXPPerm.ADMIN_VERSION))) return;

        if (main.getNHandler().getUpdateHandler().getUpdateAvailable())
            HarvestEXP.getScheduler().runTaskLater(() -> {
                main.getNHandler().getUpdateHandler().sendUpdateMessage(main, p, true);
            }, 60L);

    }

}

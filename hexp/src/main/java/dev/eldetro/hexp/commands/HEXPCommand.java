package dev.eldetro.hexp.commands;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.perms.HEXPPerm;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /hexp shows the menu, /hexp reload reads the files again, /hexp version tells of updates.
 */
public class HEXPCommand implements CommandExecutor {

    private final HarvestEXP main;

    public HEXPCommand(final HarvestEXP main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no argument, the text matches neither word and falls through to the menu.
        // Lower-casing lets RELOAD or Reload match as well.
        String argument = args.length == 0 ? "" : args[0].toLowerCase();

        if (argument.equals("reload")) {
            if (!permitted(sender, HEXPPerm.ADMIN_RELOAD)) return true;
            // Files are generated again before cache, so cache reads them as they are now on disk.
            main.getNHandler().getConfigurationHandler().generateFiles(main);
            main.getNHandler().getCacheHandler().cache(main);
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "COMMAND_RELOAD");
        } else if (argument.equals("version")) {
            if (!permitted(sender, HEXPPerm.ADMIN_VERSION)) return true;
            main.getNHandler().getUpdateHandler().sendUpdateMessage(main, sender, false);
        } else if (permitted(sender, HEXPPerm.ADMIN)) {
            // No argument, or one the command doesn't know, gets the menu.
            main.getNHandler().getMessageFeedbackHandler().sendMenu(main, sender);
        }
        // Always true, so Bukkit never prints the command's usage line, even for an unknown
        // argument or a denied sender.
        return true;
    }

    // Sends the no-permission message to a sender that lacks the permission.
    private boolean permitted(CommandSender sender, HEXPPerm perm) {
        if (sender.hasPermission(main.getPermHandler().getPermMap().get(perm))) return true;
        main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "COMMAND_NO_PERMISSION");
        return false;
    }
}

// Stand-in for the Bukkit API of a Minecraft server: a command of a plugin's plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(Plugin owner) {
        this.owningPlugin = owner;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // A disabled plugin gives false; real Bukkit throws CommandException.
        if (!owningPlugin.isEnabled() || executor == null) return false;
        return executor.onCommand(sender, this, commandLabel, args);
    }
}

/*
 * Builds and sends the plugin's text output: console templates keyed by type, a help menu, and
 * configured chat, action-bar and title messages. loadConsoleMessages fills the template map that
 * sendConsoleMessage reads, and loadTextComponents builds the clickable lines that sendMenu sends
 * to players, so each loader must run before its sender. Numbered placeholders {0}, {1} and so on
 * are filled in argument order. The cache handler's console-strip setting decides whether console
 * output keeps its colors. sendMessage reads per-key settings from the cache handler's message map
 * and adds PlaceholderAPI expansion when the hooks handler reports that plugin as available.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.messages.ActionBar;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings({"deprecation", "RegExpRedundantEscape"})
public class MessageFeedbackHandler {
    // Maps a message type to its template lines, each line sent as one console message. The getter
    // hands out this same map, so changes made through it affect what sendConsoleMessage prints.
    private HashMap<String, List<String>> consoleMessages = new HashMap<>();

    // Text components
    private TextComponent version;
    // These components are null until loadTextComponents runs. sendMenu passes them straight to
    // players.
    private TextComponent reload;

    // Acts as the visible line that the docs and javadocs buttons are appended to as extras. Each
    // button keeps its own click and hover actions.
    private TextComponent wiki_text;
    private TextComponent wiki_buttondocs;
    private TextComponent wiki_buttonjavadocs;

    // Holds the four resource-page buttons as extras, so they render on one line after this label.
    private TextComponent resourcepages_text;
    private TextComponent resourcepages_buttonspigot;
    private TextComponent resourcepages_buttonpolymart;
    private TextComponent resourcepages_buttonbbb;

    /**
     * Sets up various console messages.
     */
    public void loadConsoleMessages() {
        // General
        consoleMessages.put("STARTUP", Collections.singletonList("{0}&r &f{1}, a &afree &fresource by &7Brightfield &f- Thanks for downloading!"));
        consoleMessages.put("FOLIA", Collections.singletonList("{0}&r &fDetected &dFolia&f."));

        // Hooks
        consoleMessages.put("HOOK_START", Collections.singletonList("{0}&r &fAttempting hooks..."));
        // In these templates {0} is the prefix slot. {1} and later take the caller's extra values,
        // as in HOOK_SUCCESS, where {1} is the hooked plugin's name.
        consoleMessages.put("HOOK_SUCCESS", Collections.singletonList("{0}&r &fHooked into &a{1}&f!"));
        consoleMessages.put("HOOK_FAIL", Collections.singletonList("{0}&r &fFound &c{1}&f but the hook is disabled!"));
        consoleMessages.put("HOOK_END_SUCCESS", Collections.singletonList("{0}&r &fSuccessfully performed &a{1} hooks&f!"));
        consoleMessages.put("HOOK_END_FAIL", Collections.singletonList("{0}&r &fDid not find any plugins to hook into!"));

        // Errors/warnings
        consoleMessages.put("ERROR_SOUND", Collections.singletonList("{0}&r &cError (Sound not found or supported in this server version). Recheck entry: &f{1}"));

        // Updater
        consoleMessages.put("UPDATE_AVAILABLE", Arrays.asList(
                " ",
                " {0}&r &7New update available!",
                " &7Current version: &c{1} &7with latest being &a{2}&7!",
                " ",
                " &eSpigotMC &f-> &7{3}",
                " &9Polymart &f-> &7{4}",
                " &bBuiltByBit &f-> &7{5}",
                " &aModrinth &f-> &7{6}",
                " "));

        // Multi-line entries print one console line per element. In the update-available entry,
        // {1} and {2} are the current and latest versions and {3} to {6} are the four
        // resource-page entries, so callers pass seven values.
        consoleMessages.put("UPDATE_UNAVAILABLE", Arrays.asList(
                " ",
                " {0}&r &7Running on latest &a{1}&7!",
                " "));

        consoleMessages.put("UPDATE_TIMEOUT", Collections.singletonList("{0}&r &cFailed to check for latest update, request timed out."));
    }

    /**
     * Sends messages to the console.
     * @param type The message type, as defined in `loadConsoleMessages`
     * @param placeholders Optional placeholder options that can be fed in to replace placeholders
     */
    public void sendConsoleMessage(String type, String... placeholders) {
        // The type must be a key loaded by loadConsoleMessages, because the template lines come
        // only from that map.
        for (String line : consoleMessages.get(type)) {
            // The counter is reset for each template line, so the values map onto {0}, {1} and so
            // on again for every line.
            int placeholderAmount = 0;
            for (String placeholder : placeholders) {
                // An empty value stops the loop, so it and every later value go unused. For
                // example, the arguments (prefix, "", "x") fill only {0}.
                if (placeholder.isEmpty()) break;
                // When console stripping is on, the first value is replaced by the fixed
                // [HarvestEXP] tag whatever the caller passed.
                if (placeholderAmount == 0 && HarvestEXP.getInstance().getNHandler().getCacheHandler().getStripConsole()) placeholder = "[HarvestEXP]";

                // String.replace swaps every occurrence of the token, so a template may use the
                // same placeholder more than once.
                line = line.replace("{" + placeholderAmount + "}", placeholder);
                // With stripping on, literal &r codes are removed on each pass of this loop, which
                // runs only when at least one value is substituted.
                if (HarvestEXP.getInstance().getNHandler().getCacheHandler().getStripConsole()) line = line.replace("&r", "");
                placeholderAmount++;
            }

            // With stripping on, color formatting is removed for plain consoles. Otherwise
            // IridiumColorAPI.process turns the codes into colors.
            Bukkit.getConsoleSender().sendMessage(HarvestEXP.getInstance().getNHandler().getCacheHandler().getStripConsole() ? IridiumColorAPI.stripColorFormatting(line) : IridiumColorAPI.process(line));
        }
    }

    /**
     * Pre-loads various chat messages to be sent later as TextComponents.
     * @param main The HarvestEXP class
     */
    public void loadTextComponents(HarvestEXP main) {
        // /hexp version
        this.version = new TextComponent("  §e§l•§r §7/hexp version");
        // RUN_COMMAND makes a click run the command as the clicking player. The hover text only
        // describes the action.
        version.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/hexp version"));
        version.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/hexp version] §7Run command...").create()));

        // /hexp reload
        this.reload = new TextComponent("  §e§l•§r §7/hexp reload");
        reload.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/hexp reload"));
        reload.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/hexp reload] §7Run command...").create()));

        // Wiki
        this.wiki_text = new TextComponent("  §6§l•§r §7Wiki");
        this.wiki_buttondocs = new TextComponent(" §f[Docs]");
        wiki_buttondocs.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://plugin-docs.example/docs/free/hexp/cmds/"));
        wiki_buttondocs.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§6§l• §7Go to §fDocs§7...").create()));
        this.wiki_buttonjavadocs = new TextComponent(" §c[JavaDocs]");
        wiki_buttonjavadocs.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://javadocs.plugin-docs.example/hexp/"));
        wiki_buttonjavadocs.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§6§l• §7Go to §cJavaDocs§7...").create()));
        // Appending the buttons as extras of wiki_text makes the label and both buttons one chat
        // line.
        this.wiki_text.addExtra(wiki_buttondocs);
        this.wiki_text.addExtra(wiki_buttonjavadocs);

        // Resource page
        this.resourcepages_text = new TextComponent("  §a§l•§r §7Resource Page");
        this.resourcepages_buttonspigot = new TextComponent(" §e[SpigotMC]");
        // The download links are read from the update handler when this method runs. A link that
        // changes later is not reflected until loadTextComponents is called again.
        this.resourcepages_buttonspigot.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getNHandler().getUpdateHandler().getDownloadLinkSpigot()));
        this.resourcepages_buttonspigot.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §eSpigotMC §7Resource Page...").create()));
        this.resourcepages_text.addExtra(resourcepages_buttonspigot);
        this.resourcepages_buttonpolymart = new TextComponent(" §9[Polymart]");
        this.resourcepages_buttonpolymart.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getNHandler().getUpdateHandler().getDownloadLinkPolymart()));
        this.resourcepages_buttonpolymart.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §9Polymart §7Resource Page...").create()));
        this.resourcepages_text.addExtra(resourcepages_buttonpolymart);
        this.resourcepages_buttonbbb = new TextComponent(" §b[BuiltByBit]");
        this.resourcepages_buttonbbb.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getNHandler().getUpdateHandler().getDownloadLinkBBB()));
        this.resourcepages_buttonbbb.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §bBuiltByBit §7Resource Page...").create()));
        this.resourcepages_text.addExtra(resourcepages_buttonbbb);
        // This last button is a local variable rather than a field. It stays reachable through
        // resourcepages_text after addExtra.
        TextComponent resourcepages_buttonmodrinth = new TextComponent(" §a[Modrinth]");
        resourcepages_buttonmodrinth.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getNHandler().getUpdateHandler().getDownloadLinkModrinth()));
        resourcepages_buttonmodrinth.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §aModrinth §7Resource Page...").create()));
        this.resourcepages_text.addExtra(resourcepages_buttonmodrinth);
    }

    /**
     * Sends the default help menu.
     * @param main The HarvestEXP class
     * @param cms The CommandSender that runs the action
     */
    public void sendMenu(HarvestEXP main, CommandSender cms) {
        // Players get clickable components. Any other sender, such as the console, gets the same
        // menu as plain or color-coded text.
        if (cms instanceof Player) {
            Player p = (Player) cms;
            cms.sendMessage("§8§m----------------------------------------+");
            // The header shows the running version, marked outdated when an update is available
            // and latest otherwise.
            cms.sendMessage(main.getNHandler().getUpdateHandler().getUpdateAvailable() ? IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &c" + main.getNHandler().getUpdateHandler().getCurrentVersion() + " (Outdated) ❌") : IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &a" + main.getDescription().getVersion() + " (Latest) ✔"));
            cms.sendMessage("");
            cms.sendMessage("  §f§nAvailable Commands:§r §7[] = Required, <> = Optional");
            cms.sendMessage("");
            // spigot().sendMessage is needed to send components with click and hover actions.
            // These fields are set only by loadTextComponents.
            p.spigot().sendMessage(reload);
            p.spigot().sendMessage(version);
            cms.sendMessage("");
            p.spigot().sendMessage(wiki_text);
            p.spigot().sendMessage(resourcepages_text);
            cms.sendMessage("");
            cms.sendMessage("§8§m----------------------------------------+");
        } else {
            // With stripping on, the console variant uses the fixed [HarvestEXP] tag and no color
            // codes. The links are printed as plain text because the console cannot click them.
            if (main.getNHandler().getCacheHandler().getStripConsole()) {
                String prefix = "[HarvestEXP]";
                cms.sendMessage("----------------------------------------+");
                cms.sendMessage(main.getNHandler().getUpdateHandler().getUpdateAvailable() ? IridiumColorAPI.process(" " + prefix + " - Running on " + main.getNHandler().getUpdateHandler().getCurrentVersion() + " (Outdated)") : IridiumColorAPI.process(" " + prefix + " - Running on " + main.getDescription().getVersion() + " (Latest)"));
                cms.sendMessage("");
                cms.sendMessage("  Available Commands: [] = Required, <> = Optional");
                cms.sendMessage("");
                cms.sendMessage("  • /hexp reload");
                cms.sendMessage("  • /hexp version");
                cms.sendMessage("");
                cms.sendMessage("  • Visit wiki // https://plugin-docs.example/docs/free/hexp/cmds/");
                cms.sendMessage("  • Visit Resource Page // " + main.getNHandler().getUpdateHandler().getDownloadLinkSpigot() + ", " + main.getNHandler().getUpdateHandler().getDownloadLinkPolymart() + ", " + main.getNHandler().getUpdateHandler().getDownloadLinkBBB() + ", " + main.getNHandler().getUpdateHandler().getDownloadLinkModrinth());
                cms.sendMessage("");
                cms.sendMessage("----------------------------------------+");
            } else {
                // Without stripping, the console gets the player layout drawn with section-sign
                // color codes instead of components.
                cms.sendMessage("§8§m----------------------------------------+");
                cms.sendMessage(main.getNHandler().getUpdateHandler().getUpdateAvailable() ? IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &c" + main.getNHandler().getUpdateHandler().getCurrentVersion() + " (Outdated)") : IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &a" + main.getDescription().getVersion() + " (Latest)"));
                cms.sendMessage("");
                cms.sendMessage("  §f§nAvailable Commands:§r §7[] = Required, <> = Optional");
                cms.sendMessage("");
                cms.sendMessage("  §e§l•§r §7/hexp reload");
                cms.sendMessage("  §e§l•§r §7/hexp version");
                cms.sendMessage("");
                cms.sendMessage("  §9§l•§r §7Visit wiki §f// §9https://plugin-docs.example/docs/free/hexp/cmds/");
                cms.sendMessage("  §d§l•§r §7Visit Resource Page §f// §e" + main.getNHandler().getUpdateHandler().getDownloadLinkSpigot() + "§f, §9" + main.getNHandler().getUpdateHandler().getDownloadLinkPolymart() + "§f, §b" + main.getNHandler().getUpdateHandler().getDownloadLinkBBB() + "§f, §a" + main.getNHandler().getUpdateHandler().getDownloadLinkModrinth());
                cms.sendMessage("");
                cms.sendMessage("§8§m----------------------------------------+");
            }
        }
    }

    /**
     * Centers a message in the chat.
     * @param message The message to center
     * @return String of centered message
     */
    private String centerMessage(String message) {
        // Null or empty input gives an empty string, not padding.
        if (message == null || message.equals("")) return "";
        int messagePxSize = 0;
        char[] messages = message.toCharArray();

        // previousCode marks that the last character was a section sign, so the next character is
        // read as a format code and not measured.
        boolean previousCode = false;
        boolean isBold = false;

        for (char c : messages) {
            if (c == '§') {
                previousCode = true;
            } else if (previousCode) {
                previousCode = false;
                // An l or L code turns bold on, and any other code turns it off. A color code
                // after bold text therefore measures the following characters at normal width.
                isBold = c == 'l' || c == 'L';
            } else {
                DefaultFontInfo fontInfo = DefaultFontInfo.getDefaultFontInfo(c);
                messagePxSize += isBold ? fontInfo.getBoldLength() : fontInfo.getLength();
                // Each visible character adds one extra pixel for the gap after it.
                messagePxSize++;
            }
        }

        // Padding is computed against CENTER_PX. For a message measuring 100 px, halvedMessageSize
        // is 50 and toCompensate is 154 - 50 = 104.
        int CENTER_PX = 154;
        int halvedMessageSize = messagePxSize / 2;
        int toCompensate = CENTER_PX - halvedMessageSize;
        // Each padding space counts as its font width plus one pixel, matching how characters are
        // measured above.
        int spaceLength = DefaultFontInfo.SPACE.getLength() + 1;
        int compensated = 0;
        StringBuilder sb = new StringBuilder();

        // Spaces are added until the running total reaches or passes toCompensate, so padding can
        // overshoot by less than one space. A message wider than 308 px gives a negative
        // toCompensate and gets no padding.
        while(compensated < toCompensate) {
            sb.append(" ");
            compensated += spaceLength;
        }

        return sb.toString() + message;
    }

    /**
     * Sends a configured message to a target.
     * @param main The HarvestEXP class
     * @param cms The CommandSender of the action
     * @param message The key of the message to send
     * @param placeholders Optional placeholder options that can be fed in to replace placeholders
     */
    public void sendMessage(HarvestEXP main, CommandSender cms, String message, String... placeholders) {
        // Any exception from looking up or sending the message is printed by the catch below, and
        // the remaining parts are skipped.
        try {
            // Chat, action bar and title are checked in that order. Each has its own enabled flag,
            // so a key can use any combination of them.
            if (main.getNHandler().getCacheHandler().getMessageMap().get(message).getChatMessageEnabled()) {
                for (String messageLine : main.getNHandler().getCacheHandler().getMessageMap().get(message).getChatMessageContent()) {
                    int placeholderAmount = 0;
                    // Values fill {0}, {1} and so on in argument order, and an empty value stops
                    // substitution for all later ones, as in sendConsoleMessage but with no prefix
                    // swap.
                    for (String placeholder : placeholders) {
                        if (placeholder.isEmpty()) break;
                        messageLine = messageLine.replace("{" + placeholderAmount + "}", placeholder);
                        placeholderAmount++;
                    }

                    // {PREFIX} is replaced after the numbered placeholders. A passed value that
                    // contains {PREFIX} is therefore replaced too.
                    messageLine = messageLine.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());

                    // For players, colors are processed first, then PlaceholderAPI expansion if
                    // available, then optional centering of the finished line.
                    if (cms instanceof Player) {
                        messageLine = IridiumColorAPI.process(messageLine);
                        if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) messageLine = MessageFeedbackPAPI.replacePlaceholders((Player) cms, messageLine);
                        // Centering runs on the processed line, whose format codes centerMessage
                        // skips by their section-sign marker.
                        if (main.getNHandler().getCacheHandler().getMessageMap().get(message).getChatMessageCentered()) cms.sendMessage(centerMessage(messageLine));
                        else cms.sendMessage(messageLine);
                    } else {
                        // Console output either loses its formatting and literal &r codes or has
                        // them turned into colors, depending on the strip setting.
                        if (main.getNHandler().getCacheHandler().getStripConsole()) {
                            messageLine = IridiumColorAPI.stripColorFormatting(messageLine);
                            messageLine = messageLine.replace("&r", "");
                        } else {
                            messageLine = IridiumColorAPI.process(messageLine);
                        }

                        cms.sendMessage(messageLine);
                    }
                }
            }

            if (main.getNHandler().getCacheHandler().getMessageMap().get(message).getActionbarEnabled()) {
                // Action bars and titles are sent only to players. Other senders get only the chat
                // part.
                if (cms instanceof Player) {
                    Player p = (Player) cms;
                    String messageLine = main.getNHandler().getCacheHandler().getMessageMap().get(message).getActionbarContent();

                    int placeholderAmount = 0;
                    for (String placeholder : placeholders) {
                        if (placeholder.isEmpty()) break;
                        messageLine = messageLine.replace("{" + placeholderAmount + "}", placeholder);
                        placeholderAmount++;
                    }

                    messageLine = messageLine.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());

                    messageLine = IridiumColorAPI.process(messageLine);
                    if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) messageLine = MessageFeedbackPAPI.replacePlaceholders(p, messageLine);

                    // The configured duration is multiplied by 20 before it is passed on, so 3
                    // becomes 60L. Zero or less uses the overload that takes no duration.
                    int duration = main.getNHandler().getCacheHandler().getMessageMap().get(message).getActionbarDuration();
                    if (duration > 0) ActionBar.sendActionBar(main, p, IridiumColorAPI.process(messageLine), ((long) duration) * 20);
                    else ActionBar.sendActionBar(main, p, IridiumColorAPI.process(messageLine));
                }
            }

            // The title and subtitle go through the same placeholder, prefix, color and
            // PlaceholderAPI steps, each starting from index 0.
            if (main.getNHandler().getCacheHandler().getMessageMap().get(message).getTitleEnabled()) {
                if (cms instanceof Player) {
                    Player p = (Player) cms;
                    String titleLine = main.getNHandler().getCacheHandler().getMessageMap().get(message).getTitleContent();
                    
                    int placeholderAmount = 0;
                    for (String placeholder : placeholders) {
                        if (placeholder.isEmpty()) break;
                        titleLine = titleLine.replace("{" + placeholderAmount + "}", placeholder);
                        placeholderAmount++;
                    }

                    titleLine = titleLine.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());

                    titleLine = IridiumColorAPI.process(titleLine);
                    if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) titleLine = MessageFeedbackPAPI.replacePlaceholders(p, titleLine);

                    String subtitleLine = main.getNHandler().getCacheHandler().getMessageMap().get(message).getSubtitleContent();

                    // A separate counter restarts at {0}, so the subtitle receives the same values
                    // in the same order as the title.
                    int subtitlePlaceholderAmount = 0;
                    for (String placeholder : placeholders) {
                        if (placeholder.isEmpty()) break;
                        subtitleLine = subtitleLine.replace("{" + subtitlePlaceholderAmount + "}", placeholder);
                        subtitlePlaceholderAmount++;
                    }

                    subtitleLine = subtitleLine.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());

                    subtitleLine = IridiumColorAPI.process(subtitleLine);
                    if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) subtitleLine = MessageFeedbackPAPI.replacePlaceholders(p, subtitleLine);

                    // The title and subtitle are sent together in one call.
                    p.sendTitle(IridiumColorAPI.process(titleLine), IridiumColorAPI.process(subtitleLine));
                }
            }
        } catch (Exception ex) {
            // The exception is only printed, so a failure in one message never reaches the caller.
            ex.printStackTrace();
        }
    }

    // Getters
    public HashMap<String, List<String>> getConsoleMessages() { return consoleMessages; }
}

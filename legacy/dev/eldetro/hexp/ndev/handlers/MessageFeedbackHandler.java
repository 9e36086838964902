/*
 * Builds and sends the plugin's feedback text: console messages from a fixed template map, a help
 * menu, and the configured chat, action bar and title messages. Templates hold numbered slots {0},
 * {1} and so on, filled in order from varargs. Color codes are processed by IridiumColorAPI, or
 * stripped for the console when the cache handler's strip-console flag is set. loadConsoleMessages
 * must run before sendConsoleMessage, and loadTextComponents before sendMenu is called for a
 * player, because those methods read the map and components that the load methods fill.
 * sendMessage reads per-name settings from the cache handler's message map and, for players only,
 * may apply PlaceholderAPI and center chat lines by estimated pixel width.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.messages.ActionBar;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageFeedbackHandler {

    /**
     * Maps a console message type to its template lines. An unknown type gives null here, so the
     * for loop in sendConsoleMessage throws.
     */
    private HashMap<String, List<String>> consoleMessages;

    /**
     * Clickable command lines set by loadTextComponents and sent to players by sendMenu. They stay
     * null until that method runs.
     */
    private TextComponent version, reload;
    /**
     * Only wiki_text is sent; the two buttons are attached to it as extras, so the whole wiki line
     * goes out as one message.
     */
    private TextComponent wiki_text, wiki_buttondocs, wiki_buttonjavadocs;
    /**
     * As with the wiki line, only resourcepages_text is sent, carrying the SpigotMC and Polymart
     * buttons as extras.
     */
    private TextComponent resourcepages_text, resourcepages_buttonspigot, resourcepages_buttonpolymart;

    /**
     * Creates only an empty map; no template exists until loadConsoleMessages is called.
     */
    public MessageFeedbackHandler() {
        consoleMessages = new HashMap<>();
    }

    // Default console messages
    public void loadConsoleMessages() {
        // Each list entry becomes a separate console line. {0} takes the first argument, which
        // callers such as SoundFeedbackHandler pass as the prefix; {1} and later take the
        // following arguments.
        consoleMessages.put("STARTUP", Arrays.asList("&7", "{0} &f{1}, a &afree &fresource by &7Kestrel &f- &7Thanks for downloading!", "&7"));
        consoleMessages.put("HOOK_START", Arrays.asList("{0} &fAttempting hooks..."));
        consoleMessages.put("HOOK_SUCCESS", Arrays.asList("{0} &fHooked into &a{1}&f!"));
        consoleMessages.put("HOOK_FAIL", Arrays.asList("{0} &fFound &c{1}&f but the hook is disabled!"));
        consoleMessages.put("HOOK_END_SUCCESS", Arrays.asList("{0} &fSuccessfully performed &a{1} hooks&f!"));
        consoleMessages.put("HOOK_END_FAIL", Arrays.asList("{0} &fDid not find any plugins to hook into!"));
        consoleMessages.put("ERROR_SOUND", Arrays.asList("{0} &cError (Sound). Recheck entry: &f{1}"));
        // Five slots: prefix, current version, latest version, then the SpigotMC and Polymart
        // links. The lines holding only a space print as spacer lines.
        consoleMessages.put("UPDATE_AVAILABLE", Arrays.asList(" ", " {0} &7New update available!", " &7Current version: &c{1} &7with latest being &a{2}&7!", " ", " &eSpigotMC &f-> &7{3}", " &9Polymart &f-> &7{4}", " "));
        consoleMessages.put("UPDATE_UNAVAILABLE", Arrays.asList(" ", " {0} &7Running on latest &a{1}&7!", " "));
    }

    /**
     * Fills every line of the template for type with the arguments, then prints each line to the
     * console. With strip-console on, the color codes are stripped; otherwise they are processed.
     */
    public void sendConsoleMessage(String type, String... strings) {
        for (String out : consoleMessages.get(type)) {

            // Transform {#} into replacements for nice text formatting
            int placeholderAmount = 0;
            // Arguments fill {0}, {1} and so on by position. The first empty argument ends the
            // filling, so later arguments are dropped and their slots stay literal. Example: ("P",
            // "", "2.0") fills only {0} and leaves "{2}" in the text.
            for (String string : strings) {
                if (!string.isEmpty()) {
                    String actualStr = string;
                    // With strip-console on, the first argument is swapped for the plain
                    // "[HarvestEXP]" tag, whatever the caller passed as the prefix.
                    if (placeholderAmount == 0 && HarvestEXP.getInstance().getNHandler().getCacheHandler().getStripConsole()) {
                        actualStr = "[HarvestEXP]";
                    }
                    out = out.replace("{" + placeholderAmount + "}", actualStr);
                    // The "&r" removal sits inside the argument loop, so a line keeps its "&r"
                    // when no non-empty argument is given.
                    out = out.replace("&r", "");
                    placeholderAmount++;
                } else {
                    break;
                }
            }

            // Send the outgoing message
            Bukkit.getConsoleSender().sendMessage(HarvestEXP.getInstance().getNHandler().getCacheHandler().getStripConsole() ?
                    IridiumColorAPI.stripColorFormatting(out) : IridiumColorAPI.process(out));
        }
    }

    /**
     * Builds the help components once. The Spigot and Polymart links are read from the update
     * handler at this moment, so the buttons show them as they were when this method ran.
     */
    public void loadTextComponents(HarvestEXP main) {
        this.version = new TextComponent("  §e§l•§r §7/hexp version");
        // RUN_COMMAND makes the client run "/hexp version" when the line is clicked. The hover
        // text explains the click.
        this.version.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/hexp version"));
        this.version.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/hexp version] §7Run command...").create()));

        this.reload = new TextComponent("  §e§l•§r §7/hexp reload");
        this.reload.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/hexp reload"));
        this.reload.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/hexp reload] §7Run command...").create()));

        this.wiki_text = new TextComponent("  §6§l•§r §7Wiki");
        this.wiki_buttondocs = new TextComponent(" §f[Docs]");
        // OPEN_URL asks the client to open the page when the button is clicked.
        this.wiki_buttondocs.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://docs.example/docs/free/hexp/cmds/"));
        this.wiki_buttondocs.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§6§l• §7Go to §fDocs§7...").create()));

        this.wiki_buttonjavadocs = new TextComponent(" §c[JavaDocs]");
        this.wiki_buttonjavadocs.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://javadocs.docs.example/hexp/"));
        this.wiki_buttonjavadocs.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§6§l• §7Go to §cJavaDocs§7...").create()));

        // addExtra appends the buttons after the parent text in this order, giving "Wiki [Docs]
        // [JavaDocs]" with each button separately clickable.
        this.wiki_text.addExtra(wiki_buttondocs);
        this.wiki_text.addExtra(wiki_buttonjavadocs);

        this.resourcepages_text = new TextComponent("  §a§l•§r §7Resource Page");
        this.resourcepages_buttonspigot = new TextComponent(" §e[SpigotMC]");
        this.resourcepages_buttonspigot.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getNHandler().getUpdateHandler().getDownloadLinkSpigot()));
        this.resourcepages_buttonspigot.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §eSpigotMC §7Resource Page...").create()));

        // Spigot is added before Polymart, so the buttons display in that order.
        this.resourcepages_text.addExtra(resourcepages_buttonspigot);

        this.resourcepages_buttonpolymart = new TextComponent(" §9[Polymart]");
        this.resourcepages_buttonpolymart.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getNHandler().getUpdateHandler().getDownloadLinkPolymart()));
        this.resourcepages_buttonpolymart.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §9Polymart §7Resource Page...").create()));

        this.resourcepages_text.addExtra(resourcepages_buttonpolymart);
    }

    /**
     * Picks one of three layouts. A player gets clickable components. The console with
     * strip-console on gets plain text with a fixed tag. Any other non-player sender gets text
     * colored with § codes, with the links written out in full.
     */
    public void sendMenu(HarvestEXP main, CommandSender cms) {
        if (cms instanceof Player) {
            Player p = (Player) cms;
            cms.sendMessage("§8§m----------------------------------------+");

            // The header turns red with "(Outdated)" when the update handler reports an update,
            // and green with "(Latest)" otherwise.
            cms.sendMessage(main.getNHandler().getUpdateHandler().getUpdateAvailable() ?
                    IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &c" + main.getNHandler().getUpdateHandler().getVersion() + " (Outdated) ❌") :
                    IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &a" + main.getNHandler().getUpdateHandler().getVersion() + " (Latest) ✔"));

            cms.sendMessage("");
            cms.sendMessage("  §f§nAvailable Commands:§r §7[] = Required, <> = Optional");
            cms.sendMessage("");

            // spigot().sendMessage sends the component with its click and hover events. Plain
            // sendMessage only takes strings.
            p.spigot().sendMessage(this.reload);

            p.spigot().sendMessage(this.version);

            cms.sendMessage("");

            p.spigot().sendMessage(this.wiki_text);

            p.spigot().sendMessage(this.resourcepages_text);

            cms.sendMessage("");

            cms.sendMessage("§8§m----------------------------------------+");

        } else if (main.getNHandler().getCacheHandler().getStripConsole()) {
            // Uses a fixed uncolored tag instead of main.prefix, so no prefix color codes reach
            // the stripped console.
            String prefix = "[HarvestEXP]";

            cms.sendMessage("----------------------------------------+");

            cms.sendMessage(main.getNHandler().getUpdateHandler().getUpdateAvailable() ?
                    IridiumColorAPI.process(" " + prefix + " - Running on " + main.getNHandler().getUpdateHandler().getVersion() + " (Outdated)") :
                    IridiumColorAPI.process(" " + prefix + " - Running on " + main.getNHandler().getUpdateHandler().getVersion() + " (Latest)"));

            cms.sendMessage("");
            cms.sendMessage("  Available Commands: [] = Required, <> = Optional");
            cms.sendMessage("");
            cms.sendMessage("  • /hexp reload");
            cms.sendMessage("  • /hexp version");
            cms.sendMessage("");
            cms.sendMessage("  • Visit wiki // https://docs.example/docs/free/hexp/cmds/");

            cms.sendMessage("  • Visit Resource Page // " + main.getNHandler().getUpdateHandler().getDownloadLinkSpigot() + ", " + main.getNHandler().getUpdateHandler().getDownloadLinkPolymart());

            cms.sendMessage("");

            cms.sendMessage("----------------------------------------+");

        } else {

            // Senders that are not players cannot click, so this layout prints the wiki and
            // resource links as text instead of buttons.
            cms.sendMessage("§8§m----------------------------------------+");

            cms.sendMessage(main.getNHandler().getUpdateHandler().getUpdateAvailable() ?
                    IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &c" + main.getNHandler().getUpdateHandler().getVersion() + " (Outdated)") :
                    IridiumColorAPI.process(" " + main.prefix + " &f- &7&oRunning on &a" + main.getNHandler().getUpdateHandler().getVersion() + " (Latest)"));

            cms.sendMessage("");
            cms.sendMessage("  §f§nAvailable Commands:§r §7[] = Required, <> = Optional");
            cms.sendMessage("");
            cms.sendMessage("  §e§l•§r §7/hexp reload");
            cms.sendMessage("  §e§l•§r §7/hexp version");
            cms.sendMessage("");
            cms.sendMessage("  §9§l•§r §7Visit wiki §f// §9https://docs.example/docs/free/hexp/cmds/");
            cms.sendMessage("  §d§l•§r §7Visit Resource Page §f// §e" + main.getNHandler().getUpdateHandler().getDownloadLinkSpigot() + "§f, §9" + main.getNHandler().getUpdateHandler().getDownloadLinkPolymart());
            cms.sendMessage("");
            cms.sendMessage("§8§m----------------------------------------+");
        }
    }

    /**
     * Returns the message prefixed with enough spaces to center it around CENTER_PX. The width is
     * estimated from DefaultFontInfo: each visible character adds its normal or bold width plus
     * one pixel for the gap. A § and the character after it add nothing.
     */
    private String centerMessage(String message) {
        // A null or empty message returns "" with no padding.
        if (message == null || message.equals("")) return "";
        int messagePxSize = 0;
        boolean previousCode = false;
        boolean isBold = false;

        for (char c : message.toCharArray()) {
            if (c == '§') {
                previousCode = true;
            } else if (previousCode) {
                previousCode = false;
                // The character after § sets the bold state: l or L turns bold on, and any other
                // code turns it off.
                isBold = c == 'l' || c == 'L';
            } else {
                DefaultFontInfo fontInfo = DefaultFontInfo.getDefaultFontInfo(c);
                messagePxSize += isBold ? fontInfo.getBoldLength() : fontInfo.getLength();
                messagePxSize++;
            }
        }

        int CENTER_PX = 154;
        int halvedMessageSize = messagePxSize / 2;
        // Example: a 100-px message halves to 50, so 154 - 50 = 104 px are padded. Spaces, each
        // counted as the space width plus one, are added until their total reaches at least 104.
        int toCompensate = CENTER_PX - halvedMessageSize;
        int spaceLength = DefaultFontInfo.SPACE.getLength() + 1;
        int compensated = 0;
        StringBuilder sb = new StringBuilder();
        // A message wider than 308 px gives toCompensate at or below zero, so no spaces are added.
        while (compensated < toCompensate) {
            sb.append(" ");
            compensated += spaceLength;
        }
        return sb.toString() + message;
    }

    /**
     * Looks up name in the cache handler's message map and sends up to three independent parts:
     * chat, action bar, and title with subtitle. The last two go only to players. Each part fills
     * slots, replaces {PREFIX} and processes colors on its own copy of the template.
     */
    public void sendMessage(HarvestEXP main, CommandSender cms, String name, String... strings) {
        try {
            // The map is looked up again for each setting. A name missing from the map leads to an
            // exception, which the catch below prints; nothing is sent.
            if (main.getNHandler().getCacheHandler().getMessageMap().get(name).getChatMessageEnabled()) {
                for (String out : main.getNHandler().getCacheHandler().getMessageMap().get(name).getChatMessageContent()) {

                    // Transform {#} into replacements for nice text formatting
                    int placeholderAmount = 0;
                    // Same filling rule as in sendConsoleMessage: slots fill in order and stop at
                    // the first empty argument. Here the first argument is never swapped for a
                    // tag.
                    for (String string : strings) {
                        if (!string.isEmpty()) {
                            out = out.replace("{" + placeholderAmount + "}", string);
                            placeholderAmount++;
                        } else {
                            break;
                        }
                    }

                    // Replace {PREFIX} with the editable prefix
                    out = out.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());

                    // Send out message to sender (format it if not sending to console)
                    if (cms instanceof Player) {
                        // Colors are processed before PlaceholderAPI runs, so any & codes inside
                        // placeholder values are not passed through IridiumColorAPI in this step.
                        out = IridiumColorAPI.process(out);

                        if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable())
                            out = MessageFeedbackPAPI.replacePlaceholders((Player) cms, out);

                        // Centering runs on the already processed text, which is the form whose §
                        // codes centerMessage skips when measuring.
                        if (main.getNHandler().getCacheHandler().getMessageMap().get(name).getChatMessageCentered()) {
                            cms.sendMessage(centerMessage(out));
                        } else {
                            cms.sendMessage(out);
                        }
                    } else {
                        // Console output never gets PlaceholderAPI or centering. Stripping also
                        // removes any "&r" the stripper leaves behind.
                        if (main.getNHandler().getCacheHandler().getStripConsole()) {
                            out = IridiumColorAPI.stripColorFormatting(out);
                            out = out.replace("&r", "");
                        } else {
                            out = IridiumColorAPI.process(out);
                        }
                        cms.sendMessage(out);
                    }
                }
            }

            // Actionbar message
            if (main.getNHandler().getCacheHandler().getMessageMap().get(name).getActionbarEnabled() && cms instanceof Player) {
                Player p = (Player) cms;
                // The action bar has a single content string rather than a list of lines.
                String out = main.getNHandler().getCacheHandler().getMessageMap().get(name).getActionbarContent();

                // Transform {#} into replacements for nice text formatting
                int placeholderAmount = 0;
                for (String string : strings) {
                    if (!string.isEmpty()) {
                        out = out.replace("{" + placeholderAmount + "}", string);
                        placeholderAmount++;
                    } else {
                        break;
                    }
                }

                out = out.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());
                out = IridiumColorAPI.process(out);

                if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable())
                    out = MessageFeedbackPAPI.replacePlaceholders(p, out);

                // The text was already processed above and is run through IridiumColorAPI again
                // before sending.
                ActionBar.sendActionBar(p, IridiumColorAPI.process(out));
            }

            // Title & subtitle message
            if (main.getNHandler().getCacheHandler().getMessageMap().get(name).getTitleEnabled() && cms instanceof Player) {
                Player p = (Player) cms;

                // The title and subtitle are filled from the same arguments, each with its own
                // counter, and are sent together in one sendTitle call.
                String titleLine = main.getNHandler().getCacheHandler().getMessageMap().get(name).getTitleContent();

                // Transform {#} into replacements for nice text formatting
                int placeholderAmount = 0;
                for (String string : strings) {
                    if (!string.isEmpty()) {
                        titleLine = titleLine.replace("{" + placeholderAmount + "}", string);
                        placeholderAmount++;
                    } else {
                        break;
                    }
                }

                titleLine = titleLine.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());
                titleLine = IridiumColorAPI.process(titleLine);

                if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable())
                    titleLine = MessageFeedbackPAPI.replacePlaceholders(p, titleLine);

                // ------------------------------
                // SUBTITLE
                String subtitleLine = main.getNHandler().getCacheHandler().getMessageMap().get(name).getSubtitleContent();

                // Transform {#} into replacements for nice text formatting
                int subtitlePlaceholderAmount = 0;
                for (String string : strings) {
                    if (!string.isEmpty()) {
                        subtitleLine = subtitleLine.replace("{" + subtitlePlaceholderAmount + "}", string);
                        subtitlePlaceholderAmount++;
                    } else {
                        break;
                    }
                }

                subtitleLine = subtitleLine.replace("{PREFIX}", main.getNHandler().getCacheHandler().getEditablePrefix());
                subtitleLine = IridiumColorAPI.process(subtitleLine);

                if (main.getNHandler().getHooksHandler().getPlaceholderAPIAvailable())
                    subtitleLine = MessageFeedbackPAPI.replacePlaceholders(p, subtitleLine);

                // Both lines are processed a second time here, after the processing and
                // placeholder steps above.
                p.sendTitle(IridiumColorAPI.process(titleLine), IridiumColorAPI.process(subtitleLine));
            }

        } catch (Exception ex) {
            // One try covers all three parts, so an exception in the chat part also skips the
            // action bar and title.
            ex.printStackTrace();
        }
    }


    /**
     * Returns the live map itself, so callers that change it change what sendConsoleMessage
     * prints.
     */
    public HashMap<String, List<String>> getConsoleMessages() {
        return consoleMessages;
    }
}

/*
 * Replaces each &#RRGGBB in a text with the chat colour code for that hex value, leaving
 * everything else as it was.
 */
package dev.eldetro.niridiumcolorapi.patterns;

import java.util.regex.Matcher;

import net.md_5.bungee.api.ChatColor;

/**
 * A hex colour written as &#RRGGBB.
 */
public class SolidPattern implements Pattern {

    /**
     * Exactly six hex digits in either case; a shorter run such as five digits stays plain text.
     */
    private static final java.util.regex.Pattern HEX = java.util.regex.Pattern.compile("&#([0-9A-Fa-f]{6})");

    @Override
    public String process(String msg) {
        Matcher matcher = HEX.matcher(msg);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement stops appendReplacement from reading '$' or '\' as group
            // references; &#FFB000 becomes §x§F§F§B§0§0§0.
            matcher.appendReplacement(out, Matcher.quoteReplacement(ChatColor.of("#" + matcher.group(1)).toString()));
        }
        return matcher.appendTail(out).toString();
    }
}

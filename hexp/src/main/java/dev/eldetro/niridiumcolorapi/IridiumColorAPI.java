package dev.eldetro.niridiumcolorapi;

import dev.eldetro.niridiumcolorapi.patterns.Pattern;
import dev.eldetro.niridiumcolorapi.patterns.SolidPattern;

import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

/**
 * Turns the colour codes of the plugin's texts into chat formatting: hex colours through the
 * patterns, then the '&' codes.
 */
public class IridiumColorAPI {

    /**
     * Each pattern receives the previous pattern's output, so list order is processing order.
     */
    private static final List<Pattern> PATTERNS = Collections.singletonList(new SolidPattern());

    public static String process(String string) {
        for (Pattern pattern : PATTERNS) {
            string = pattern.process(string);
        }
        // '&' codes are translated only after the hex patterns have run.
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * The same text with no formatting left, whether it was written with '&', '§' or hex codes.
     */
    public static String stripColorFormatting(String string) {
        // Processing first turns '&' and hex codes into '§' sequences, which stripColor then
        // removes.
        return ChatColor.stripColor(process(string));
    }
}

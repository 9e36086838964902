package dev.eldetro.hexp.ndev.handlers;

/**
 * Pixel widths of the characters of Minecraft's default chat font, without the one pixel between
 * characters. A character not listed is 5 pixels wide.
 */
public enum DefaultFontInfo {
    EXCLAMATION_POINT('!', 1),
    QUOTE('"', 3),
    APOSTROPHE('\'', 1),
    LEFT_PARENTHESIS('(', 3),
    RIGHT_PARENTHESIS(')', 3),
    ASTERISK('*', 3),
    COMMA(',', 1),
    PERIOD('.', 1),
    COLON(':', 1),
    SEMI_COLON(';', 1),
    LESS_THAN('<', 4),
    GREATER_THAN('>', 4),
    AT_SYMBOL('@', 6),
    CAPITAL_I('I', 3),
    LEFT_BRACKET('[', 3),
    RIGHT_BRACKET(']', 3),
    GRAVE_ACCENT('`', 2),
    SMALL_F('f', 4),
    SMALL_I('i', 1),
    SMALL_K('k', 4),
    SMALL_L('l', 2),
    SMALL_T('t', 3),
    LEFT_CURLY_BRACE('{', 3),
    VERTICAL_LINE('|', 1),
    RIGHT_CURLY_BRACE('}', 3),
    TILDE('~', 6),
    SPACE(' ', 3),
    /**
     * DEFAULT doubles as the entry for 'a', so looking up 'a' returns it. Its 5 px is the width
     * every unlisted character gets.
     */
    DEFAULT('a', 5);

    private final char character;
    private final int length;

    DefaultFontInfo(char character, int length) {
        this.character = character;
        this.length = length;
    }

    public int getLength() { return length; }

    // Bold draws every character one pixel wider.
    public int getBoldLength() { return length + 1; }

    /**
     * A linear scan where the first match wins, so each character must appear only once above.
     */
    public static DefaultFontInfo getDefaultFontInfo(char c) {
        for (DefaultFontInfo info : values()) {
            if (info.character == c) return info;
        }
        return DEFAULT;
    }
}

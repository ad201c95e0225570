// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit;

public enum ChatColor {
    /**
     * Only nine of Bukkit's colours here.
     */
    DARK_RED('4'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

    /** The character that starts every colour code. */
    public static final char COLOR_CHAR = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[] {COLOR_CHAR, code});
    }

    /** The text without its colour codes. */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll(COLOR_CHAR + ".", "");
    }
}

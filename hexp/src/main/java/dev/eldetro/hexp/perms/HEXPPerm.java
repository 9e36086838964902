/*
 * Lists the keys for admin actions and per-crop gains; HEXPPermHandler maps each one to a
 * permission string.
 */
package dev.eldetro.hexp.perms;

public enum HEXPPerm {
    ADMIN,
    ADMIN_RELOAD,
    ADMIN_VERSION,
    USER_GAIN_POTATO,
    USER_GAIN_CARROT,
    USER_GAIN_WHEAT,
    USER_GAIN_NETHERWART,
    USER_GAIN_BEETROOT,
    USER_GAIN_COCOABEAN,
    USER_GAIN_SWEETBERRY,
    USER_GAIN_PUMPKIN,
    USER_GAIN_MELON,
    USER_GAIN_TORCHFLOWER
}

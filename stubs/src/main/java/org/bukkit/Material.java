// Stand-in for the Bukkit API of a Minecraft server: the crop blocks and a few others, not every material.
package org.bukkit;

public enum Material {
    STONE, WHEAT, CARROTS, POTATOES, BEETROOTS, NETHER_WART, COCOA, SWEET_BERRY_BUSH, TORCHFLOWER,
    PUMPKIN, MELON;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }

    public static Material matchMaterial(String name) {
        String filtered = name.toUpperCase(java.util.Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[\\s-]", "_");
        return getMaterial(filtered);
    }
}

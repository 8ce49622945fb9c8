/*
 * Holds the client's copy of the player's chakra, selected category and ability, level, xp and
 * stat points in static fields. set and setStats overwrite these fields, and other client code
 * reads them directly.
 */
package com.example.shinobiblock;

public class ClientNinjaState {
    public static float chakra = 0;
    public static int maxChakra = 0;
    public static String category = "";
    public static String ability = "";

    public static int level = 0;
    public static float xp = 0;
    /**
     * Starts at 1, and setStats keeps it at least 1, so it is never zero.
     */
    public static int xpNeeded = 1;
    public static int points = 0;
    /**
     * Has six entries until setStats replaces the array with whatever length it is given.
     */
    public static int[] stats = new int[6];

    public static void set(float chakra, int maxChakra, String category, String ability) {
        ClientNinjaState.chakra = chakra;
        ClientNinjaState.maxChakra = maxChakra;
        ClientNinjaState.category = category;
        ClientNinjaState.ability = ability;
    }

    public static void setStats(int level, float xp, int xpNeeded, int points, int[] stats) {
        ClientNinjaState.level = level;
        ClientNinjaState.xp = xp;
        // Values of 0 or below become 1: 0 gives 1, and 250 stays 250.
        ClientNinjaState.xpNeeded = Math.max(1, xpNeeded);
        ClientNinjaState.points = points;
        // Keeps the caller's array itself, so later changes the caller makes show here.
        ClientNinjaState.stats = stats;
    }
}

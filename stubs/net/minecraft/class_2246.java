// Stand-in for Minecraft's class_2246 (Blocks), not the game: the blocks that the mod and host use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_9987 = new class_2248("bedrock", true);
    public static final class_2248 field_10499 = new class_2248("barrier", true);
    public static final class_2248 field_10124 = new class_2248("air", false);
    public static final class_2248 field_10382 = new class_2248("water", false);
    public static final class_2248 field_10164 = new class_2248("lava", false);
    public static final class_2248 field_10375 = new class_2248("tnt", true);
    public static final class_2248 field_10002 = new class_2248("field_10002", true);
    public static final class_2248 field_10166 = new class_2248("field_10166", true);
    public static final class_2248 field_10340 = new class_2248("stone", true);
}

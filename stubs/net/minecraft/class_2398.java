// Stand-in for Minecraft's class_2398 (ParticleTypes), not the game: the kinds that the mod shows.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11251 = new class_2400("field_11251");
    public static final class_2400 field_11237 = new class_2400("field_11237");
    public static final class_2400 field_17430 = new class_2400("field_17430");
    public static final class_2400 field_11236 = new class_2400("field_11236");
    public static final class_2400 field_47494 = new class_2400("field_47494");
    public static final class_2396<class_2388> field_11217 = new class_2396<>("field_11217") {
    };
}

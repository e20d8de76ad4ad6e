// Stand-in for Minecraft's class_3417 (SoundEvents), not the game: the sounds that the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15069 = new class_3414("field_15069");
    public static final class_3414 field_21919 = new class_3414("field_21919");
}

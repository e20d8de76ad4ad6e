// Stand-in for Minecraft's class_2498 (BlockSoundGroup), not the game: one group serves all blocks.
package net.minecraft;

public class class_2498 {
    public static final class_2498 ANY = new class_2498();
    public static final class_3414 BREAK = new class_3414("block break");
    public static final class_3414 FALL = new class_3414("block fall");

    public class_3414 method_10595() {
        return BREAK;
    }

    public class_3414 method_10596() {
        return FALL;
    }
}

// Stand-in for Minecraft's class_3414 (SoundEvent), not the game: a named sound.
package net.minecraft;

public class class_3414 {
    private final String name;

    public class_3414(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

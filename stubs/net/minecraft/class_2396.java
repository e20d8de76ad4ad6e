// Stand-in for Minecraft's class_2396 (ParticleType), not the game: a named particle kind.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final String name;

    protected class_2396(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

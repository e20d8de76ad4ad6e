// Stand-in for Minecraft's class_2374 (Position), not the game.
package net.minecraft;

public interface class_2374 {
    double x();

    double y();

    double z();
}

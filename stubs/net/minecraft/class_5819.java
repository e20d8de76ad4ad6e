// Stand-in for Minecraft's class_5819 (Random), not the game.
package net.minecraft;

public interface class_5819 {
    double method_43058();
}

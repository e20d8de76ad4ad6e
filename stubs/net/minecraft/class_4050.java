// Stand-in for Minecraft's class_4050 (EntityPose), not the game.
package net.minecraft;

public enum class_4050 {
    STANDING, field_18079
}

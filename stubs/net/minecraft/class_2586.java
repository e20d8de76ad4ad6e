// Stand-in for Minecraft's class_2586 (BlockEntity), not the game.
package net.minecraft;

public abstract class class_2586 {
}

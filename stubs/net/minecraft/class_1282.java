// Stand-in for Minecraft's class_1282 (DamageSource), not the game.
package net.minecraft;

/**
 * Empty here; Minecraft's holds a damage type and attacker.
 */
public class class_1282 {
}

// Stand-in for Minecraft's class_1309 (LivingEntity), not the game: health, 20 at start.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = 20;

    protected class_1309(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public float method_6032() {
        return health;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Plain subtraction; Minecraft also applies armour, invulnerability frames and clamping.
        health -= amount;
        return true;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }
}

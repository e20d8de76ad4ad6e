// Stand-in for Minecraft's class_1548 (CreeperEntity), not the game: once ignited it counts its
// lit ticks; swell is lit ticks / 28, and it is gone at 30.
package net.minecraft;

public class class_1548 extends class_1308 {
    private boolean ignited;
    private int litTicks;

    public class_1548(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /** Host side: lights the fuse. */
    public void ignite() {
        ignited = true;
    }

    public boolean method_7000() {
        return ignited;
    }

    /**
     * tickDelta is ignored; Minecraft blends last and current fuse ticks.
     */
    public float method_7003(float tickDelta) {
        return litTicks / 28f;
    }

    @Override
    public void tick() {
        super.tick();
        if (ignited && ++litTicks >= 30) {
            method_31472();
        }
    }
}

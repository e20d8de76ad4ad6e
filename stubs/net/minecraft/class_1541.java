// Stand-in for Minecraft's class_1541 (TntEntity), not the game: a fuse of 80 that counts down and
// discards the entity at 0; no vanilla explosion.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;

    /**
     * igniter is ignored; Minecraft keeps it as the causing entity.
     */
    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        super(world, x, y, z);
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }

    public int method_6969() {
        return fuse;
    }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) {
            method_31472();
        }
    }
}

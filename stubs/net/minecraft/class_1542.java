// Stand-in for Minecraft's class_1542 (ItemEntity), not the game: a dropped stack.
package net.minecraft;

public class class_1542 extends class_1297 {
    /**
     * stack is ignored; Minecraft's item entity holds it.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, x, y, z);
    }
}

// Stand-in for Minecraft's class_2680 (BlockState), not the game: a block's only state.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public class_2248 method_26204() {
        return block;
    }

    public class_2498 method_26231() {
        return class_2498.ANY;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_51367() {
        return block.solid;
    }
}

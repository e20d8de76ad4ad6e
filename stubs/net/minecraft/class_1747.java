// Stand-in for Minecraft's class_1747 (BlockItem), not the game: an item that holds its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    final class_2248 block;

    public class_1747(class_2248 block) {
        this.block = block;
    }
}

package dornevan;

import net.minecraft.class_2248;

/**
 * Lookup for blocks that must not be destroyed.
 */
public class IndestructibleBlocks {

    /**
     * Answers from the mod's own set of indestructible blocks.
     *
     * @param b The block instance to evaluate.
     */
    public static boolean contains(class_2248 b) {
        // Reads the same set the mod holds, so the two cannot disagree.
        return TeardownPhysicsMod.INDESTRUCTIBLE_BLOCKS.contains(b);
    }

}

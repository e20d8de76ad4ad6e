package dornevan;

import net.minecraft.class_2248;

/**
 * Lookup for blocks that must not be destroyed.
 */
public class INDESTRAPTABLE_BLOCKS {

    /**
     * Not implemented; always throws.
     *
     * @param b The block instance to evaluate.
     */
    public static boolean contains(class_2248 b) {
        // Calling this always throws UnsupportedOperationException; it never returns true or
        // false.
        throw new UnsupportedOperationException("Unimplemented method 'contains'");
    }

}

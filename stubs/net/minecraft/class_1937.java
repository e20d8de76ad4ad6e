// Stand-in for Minecraft's class_1937 (World), not the game: blocks by position (air where none is
// set), the entities, and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class class_1937 {
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    /** Host side: every sound played, in order. */
    public final List<Sound> sounds = new ArrayList<>();
    public final class_5819 field_9229 = new Random(1)::nextDouble;

    public record Sound(class_2338 pos, class_3414 sound) {
    }

    protected class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Ignores flags and always returns true, unlike Minecraft, which returns false when nothing
     * changed.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(pos, sound));
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public class_8109 method_48963() {
        return new class_8109();
    }
}

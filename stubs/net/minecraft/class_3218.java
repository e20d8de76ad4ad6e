// Stand-in for Minecraft's class_3218 (ServerWorld), not the game: adds the particles shown, the
// entity queries, and the host's tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 extends class_1937 {
    /** Host side: every particle burst shown, in order. */
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(class_2394 effect, class_243 pos, int count) {
    }

    public class_3218() {
        super(false);
    }

    /**
     * Returns count, where Minecraft returns how many players were sent the particles; spread and
     * speed are dropped.
     */
    public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(new Particle(effect, new class_243(x, y, z), count));
        return count;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_5829().method_994(box)).toList();
    }

    public List<class_3222> method_18456() {
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    public Iterable<class_1297> method_27909() {
        return List.copyOf(entities);
    }

    /** Host side: one game tick: each entity's tick, then the END_WORLD_TICK listeners. */
    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            entity.tick();
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}

// Stand-in for Fabric API's ServerTickEvents, not the real API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;

public final class ServerTickEvents {
    /**
     * Only this event here; Fabric API has more.
     */
    public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>() {
        @Override
        public EndWorldTick invoker() {
            return world -> listeners.forEach(l -> l.onEndTick(world));
        }
    };

    public interface EndWorldTick {
        void onEndTick(class_3218 world);
    }
}

// Stand-in for Minecraft's class_1657 (PlayerEntity), not the game: the host breaks and uses
// blocks through it, which fires the Fabric events.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public abstract class class_1657 extends class_1309 {
    /**
     * An empty hand holds a bare-item stack here, not Minecraft's ItemStack.EMPTY.
     */
    private static final class_1799 EMPTY = new class_1799(new class_1792());
    private final class_1799[] hands = {EMPTY, EMPTY};

    protected class_1657(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    /** Host side: sets the stack in a hand. */
    public void setStack(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    /** Host side: breaks a block, setting it to air, then fires PlayerBlockBreakEvents.AFTER. */
    public void breakBlock(class_2338 pos) {
        class_2680 old = world.method_8320(pos);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, old, null);
    }

    /** Host side: uses a hand on a block; on PASS with a block item in it, places that block beside the clicked face. */
    public void useBlock(class_1268 hand, class_3965 hit) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, world, hand, hit);
        if (result == class_1269.field_5811 && method_5998(hand).method_7909() instanceof class_1747 item) {
            world.method_8652(hit.method_17777().method_10093(hit.method_17780()), item.block.method_9564(), 3);
        }
    }
}

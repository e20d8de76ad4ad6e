// The host's part, outside the jar: loads the mod as Fabric Loader does, drives a stand-in server
// world through three steps, and prints what the world shows after each.
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.StreamSupport;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public class HostExample {
    static final class_2680 STONE = class_2246.field_10340.method_9564();

    public static void main(String[] args) {
        // Main entrypoints run before client ones, and both run before the world exists, so any
        // listeners they register are in place for the first break, click and tick.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        // The floor covers x -30 to 50 and z -15 to 15 at y 0, which is 81 by 31 = 2511 blocks;
        // report counts only y 1 to 6, so the floor never enters its totals.
        class_3218 world = new class_3218();
        for (int x = -30; x <= 50; x++) {
            for (int z = -15; z <= 15; z++) {
                world.method_8652(new class_2338(x, 0, z), class_2246.field_9987.method_9564(), 3);
            }
        }
        // The player starts at (0.5, 1, -3.5), on the floor and off the z 0 row that step (a)
        // builds on.
        class_3222 player = new class_3222(world, 0.5, 1, -3.5);
        world.method_8649(player);

        // (a) A beam on two pillars; the player breaks the foot of one of them.
        for (int x = 0; x <= 10; x++) world.method_8652(new class_2338(x, 3, 0), STONE, 3);
        // Pillars at x 0 and x 10 under the 11-block beam give 15 blocks before the break.
        for (int y = 1; y <= 2; y++) {
            world.method_8652(new class_2338(0, y, 0), STONE, 3);
            world.method_8652(new class_2338(10, y, 0), STONE, 3);
        }
        player.breakBlock(new class_2338(10, 1, 0));
        report(world, "(a) break the foot of a pillar under an 11-block beam", 20);

        // (b) Stone placed out from a pillar, one block a tick, six steps out.
        for (int y = 1; y <= 3; y++) world.method_8652(new class_2338(0, y, 10), STONE, 3);
        player.setStack(class_1268.field_5808, new class_1799(new class_1747(class_2246.field_10340)));
        for (int x = 0; x < 6; x++) {
            // The hit point lies on the east face of (x, 3, 10), so each click targets x + 1,
            // which gives x 1 to 6 over the loop, one tick apart.
            player.useBlock(class_1268.field_5808,
                    new class_3965(new class_243(x + 1, 3.5, 10.5), class_2350.EAST, new class_2338(x, 3, 10), false));
            world.tick();
        }
        report(world, "(b) place stone six steps out from a pillar, then wait 220 ticks", 220);

        // (c) A primed TNT beside a stone wall, with a creeper in range.
        for (int y = 1; y <= 4; y++) {
            for (int z = -2; z <= 2; z++) world.method_8652(new class_2338(33, y, z), STONE, 3);
        }
        class_1548 creeper = new class_1548(world, 27.5, 1, 0.5);
        world.method_8649(creeper);
        // No fuse is set, so this TNT keeps class_1541's starting fuse of 80, well inside the 150
        // ticks that report runs.
        world.method_8649(new class_1541(world, 30.5, 1, 0.5, null));
        report(world, "(c) primed TNT beside a wall, a creeper in range", 150);
        // This is read after report, so it shows the creeper's position and AI flag after all 150
        // ticks.
        System.out.println("  creeper at " + creeper.method_19538() + ", AI off: " + creeper.isAiDisabled());
    }

    /**
     * Runs the ticks first, then counts blocks that are not air in y 1 to 6 over the floor's area,
     * the falling-block entities left, and the particles and sounds recorded since the last
     * report.
     */
    static void report(class_3218 world, String step, int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
        int blocks = 0;
        for (int x = -30; x <= 50; x++) {
            for (int y = 1; y <= 6; y++) {
                for (int z = -15; z <= 15; z++) {
                    if (!world.method_8320(new class_2338(x, y, z)).method_26215()) blocks++;
                }
            }
        }
        long falling = StreamSupport.stream(world.method_27909().spliterator(), false)
                .filter(e -> e instanceof class_1540).count();
        // landed counts recorded FALL sounds, not entities.
        long landed = world.sounds.stream().filter(s -> s.sound() == class_2498.FALL).count();
        Map<String, Integer> particles = new TreeMap<>();
        world.particles.forEach(p -> particles.merge(p.effect().toString(), 1, Integer::sum));
        Map<String, Integer> sounds = new TreeMap<>();
        world.sounds.forEach(s -> sounds.merge(s.sound().toString(), 1, Integer::sum));
        System.out.println(step + " (" + ticks + " ticks)");
        System.out.println("  blocks left: " + blocks + ", falling blocks: " + falling + ", landed: " + landed);
        System.out.println("  particle bursts by kind: " + particles);
        System.out.println("  sounds by kind: " + sounds);
        // Clearing here makes each report show only its own step's particles and sounds.
        world.particles.clear();
        world.sounds.clear();
    }
}

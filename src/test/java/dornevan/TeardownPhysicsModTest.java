/*
 * Checks each behaviour of the mod by loading its entrypoints from fabric.mod.json and driving a
 * fresh world tick by tick. Before every test, startGame clears all event listeners, reruns the
 * main and client entrypoints, lays a floor at y 0 and spawns a player holding stone. Tests build
 * with set, act through breakBlock, useBlock or spawned entities, advance with tick, then read
 * block states, the entity list and the recorded particles and sounds. Exact tick counts and
 * speeds in the assertions pin down the mod's timing.
 */
package dornevan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.StreamSupport;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the mod, loaded as the host loads it and driven through the stand-in world. */
class TeardownPhysicsModTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    class_3218 world;
    class_3222 player;

    @BeforeEach
    void startGame() {
        // Every Event keeps its listeners across tests, so without this clear each reload would
        // add one more listener and the counts of 1 below would fail.
        Event.newGame();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        world = newWorld();
        player = playerIn(world);
    }

    static class_3218 newWorld() {
        class_3218 w = new class_3218();
        // The floor covers x -20 to 20 and z -20 to 60, which is 41 by 81 = 3321 blocks, and
        // reaches far enough in z to hold the slab at z 20 to 37.
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 60; z++) w.method_8652(new class_2338(x, 0, z), class_2246.field_9987.method_9564(), 3);
        }
        return w;
    }

    static class_3222 playerIn(class_3218 w) {
        class_3222 p = new class_3222(w, -15.5, 1, -15.5);
        w.method_8649(p);
        p.setStack(class_1268.field_5808, new class_1799(new class_1747(class_2246.field_10340)));
        return p;
    }

    static void tick(class_3218 w, int ticks) {
        for (int i = 0; i < ticks; i++) w.tick();
    }

    void tick(int ticks) {
        tick(world, ticks);
    }

    void set(int x, int y, int z, class_2680 state) {
        world.method_8652(new class_2338(x, y, z), state, 3);
    }

    static boolean air(class_3218 w, int x, int y, int z) {
        return w.method_8320(new class_2338(x, y, z)).method_26215();
    }

    boolean air(int x, int y, int z) {
        return air(world, x, y, z);
    }

    /** A stone pillar at x 0, y 1 to 3, with a beam on top from x 1 to length. */
    void pillarWithBeam(int z, int length) {
        for (int y = 1; y <= 3; y++) set(0, y, z, STONE);
        for (int x = 1; x <= length; x++) set(x, 3, z, STONE);
    }

    /** Clicks the east face of the block at (x, 3, z). */
    static void placeEastOf(class_3222 p, class_1268 hand, int x, int z) {
        // The hit point (x + 1, 3.5, z + 0.5) is the centre of that east face, so the click
        // targets (x + 1, 3, z).
        p.useBlock(hand, new class_3965(new class_243(x + 1, 3.5, z + 0.5), class_2350.EAST, new class_2338(x, 3, z), false));
    }

    List<class_1540> falling() {
        return StreamSupport.stream(world.method_27909().spliterator(), false)
                .filter(e -> e instanceof class_1540).map(e -> (class_1540) e).toList();
    }

    long bursts(class_2394 effect) {
        return world.particles.stream().filter(p -> p.effect() == effect).count();
    }

    long sounds(class_3414 sound) {
        return world.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    class_1541 primedTnt(double x, double z, int fuse) {
        class_1541 tnt = new class_1541(world, x, 1, z, null);
        // class_1541 lowers its fuse after each move and discards itself at 0, so a fuse of 2 ends
        // on the second tick.
        tnt.method_6967(fuse);
        world.method_8649(tnt);
        return tnt;
    }

    @Test
    void loadRegistersTheThreeListenersAndTheClientAddsNone() {
        // One listener each shows that the main entrypoint registers each event once and the
        // client entrypoint adds none to these three.
        assertEquals(1, PlayerBlockBreakEvents.AFTER.listenerCount());
        assertEquals(1, UseBlockCallback.EVENT.listenerCount());
        assertEquals(1, ServerTickEvents.END_WORLD_TICK.listenerCount());
    }

    @Test
    void breakingAPillarDropsTheBeamPastFiveStepsAtOnce() {
        pillarWithBeam(0, 10);
        set(10, 1, 0, STONE);
        set(10, 2, 0, STONE);
        player.breakBlock(new class_2338(10, 1, 0));
        // x 0 to 5 stay, five steps out from the pillar at x 0. x 6 to 10 and the pillar top (10,
        // 2, 0) are the six cells behind the six falling entities and six BREAK sounds.
        for (int x = 0; x <= 5; x++) assertFalse(air(x, 3, 0), "x " + x);
        for (int x = 6; x <= 10; x++) assertTrue(air(x, 3, 0), "x " + x);
        assertTrue(air(10, 2, 0));
        assertEquals(6, falling().size());
        for (class_1540 b : falling()) {
            assertEquals(-0.2, b.method_18798().field_1351);
            assertTrue(Math.abs(b.method_18798().field_1352) <= 0.075);
            // class_1540 starts with field_7193 true, so false here means the mod turned it off.
            assertFalse(b.field_7193);
        }
        assertEquals(6, sounds(class_2498.BREAK));
    }

    @Test
    void placingPastFiveStepsCollapsesAfterTheDelayWithPuffs() {
        pillarWithBeam(0, 0);
        for (int x = 0; x < 6; x++) {
            placeEastOf(player, class_1268.field_5808, x, 0);
            tick(1);
        }
        // With the loop's last tick, this is 200 ticks after x 6 went in (it was placed after 5
        // ticks); it must still stand now and fall on the 201st.
        tick(199);
        assertFalse(air(6, 3, 0));
        assertEquals(25, bursts(class_2398.field_11251));
        tick(1);
        assertTrue(air(6, 3, 0));
        assertEquals(1, falling().size());
        assertEquals(-0.2, falling().get(0).method_18798().field_1351);
        for (int x = 0; x <= 5; x++) assertFalse(air(x, 3, 0));
        set(10, 3, 10, STONE);
        // A lone block set without a click, then one click beside it: both fall together on the
        // 201st tick after that click.
        placeEastOf(player, class_1268.field_5808, 10, 10);
        tick(200);
        assertFalse(air(10, 3, 10) || air(11, 3, 10));
        tick(1);
        assertTrue(air(10, 3, 10) && air(11, 3, 10));
    }

    @Test
    void tntBlowsOutASphereChainsTntAndDropsWhatItCut() {
        // Sets up a six-high column 2.5 blocks east of the TNT, a block at (5, 1, 0) whose centre
        // is about 5 blocks away, and a field_10375 block where the chained TNT entity later
        // appears.
        for (int y = 1; y <= 6; y++) set(3, y, 0, STONE);
        set(5, 1, 0, STONE);
        set(-2, 1, 0, class_2246.field_10375.method_9564());
        class_1548 creeper = new class_1548(world, 0.5, 1, 4.5);
        world.method_8649(creeper);
        primedTnt(0.5, 0.5, 2);
        tick(1);
        assertFalse(air(3, 1, 0));
        tick(1);
        // The creeper, 4 blocks along +z from the TNT, is pushed up 0.85 and out 1.2 along +z,
        // with nothing along x.
        assertEquals(new class_243(0, 0.85, 1.2), creeper.method_18798());
        assertTrue(creeper.field_6037);
        for (int y = 1; y <= 6; y++) assertTrue(air(3, y, 0), "y " + y);
        assertFalse(air(5, 1, 0));
        // Of the six falling entities, three rise at 0.35 and three drop at -0.2, the same
        // downward speed the collapse tests see.
        assertEquals(3, falling().stream().filter(b -> b.method_18798().field_1351 == 0.35).count());
        assertEquals(3, falling().stream().filter(b -> b.method_18798().field_1351 == -0.2).count());
        assertTrue(air(-2, 1, 0));
        class_1541 chain = StreamSupport.stream(world.method_27909().spliterator(), false)
                .filter(e -> e instanceof class_1541).map(e -> (class_1541) e).findFirst().orElseThrow();
        // The chained TNT sits at the block's centre, -2 + 0.5 = -1.5, with a fuse of 1.
        assertEquals(new class_243(-1.5, 1, 0.5), chain.method_19538());
        assertEquals(1, chain.method_6969());
        assertEquals(6, sounds(class_2498.BREAK));
        assertEquals(1, bursts(class_2398.field_11237));
    }

    @Test
    void anIgnitedCreeperExplodesWithRadiusThreeAndAHalf() {
        set(2, 1, 0, STONE);
        set(4, 1, 0, STONE);
        class_1548 creeper = new class_1548(world, 0.5, 1, 0.5);
        world.method_8649(creeper);
        // Lit ticks count from here, and method_7003 gives lit ticks / 28, reaching 1 on the 28th
        // tick, the tick the block goes; class_1548 only discards itself at 30.
        creeper.ignite();
        tick(27);
        assertFalse(air(2, 1, 0));
        tick(1);
        assertTrue(air(2, 1, 0));
        // The centre of (2, 1, 0) is about 2.1 blocks from the creeper and that of (4, 1, 0) about
        // 4.0, on either side of 3.5.
        assertFalse(air(4, 1, 0));
        set(2, 1, 0, STONE);
        // Five more ticks, past the 30th lit tick, leave the replaced block standing, so the
        // creeper explodes only once.
        tick(5);
        assertFalse(air(2, 1, 0));
    }

    @Test
    void aLaunchedMobSpinsThenLandsWithoutItsAi() {
        class_1548 creeper = new class_1548(world, 0.5, 1, 4.5);
        world.method_8649(creeper);
        primedTnt(0.5, 0.5, 2);
        tick(3);
        assertEquals(35f, creeper.method_36454());
        assertEquals(20f, creeper.method_36455());
        assertTrue(creeper.method_5752().contains("volando_por_explosion"));
        assertFalse(creeper.isAiDisabled());
        while (!creeper.method_24828()) tick(1);
        // The loop stops at the first grounded tick; the tag, AI flag, sounds and the two
        // block-particle bursts are all checked there, and one more tick adds no second landing
        // sound.
        assertTrue(creeper.method_5752().isEmpty());
        assertTrue(creeper.isAiDisabled());
        assertEquals(1, sounds(class_3417.field_15069));
        assertEquals(1, sounds(class_3417.field_21919));
        assertEquals(2, world.particles.stream().filter(p -> p.effect() instanceof class_2388 e
                && (e.state.method_27852(class_2246.field_10002) || e.state.method_27852(class_2246.field_10166))).count());
        class_243 v = creeper.method_18798();
        assertTrue(Math.abs(v.field_1352) <= 0.05 && v.field_1351 == 0 && Math.abs(v.field_1350) <= 0.05);
        tick(1);
        assertEquals(1, sounds(class_3417.field_15069));
    }

    @Test
    void aLandingFallingBlockShowsDustChecksAboveAndGoes() {
        set(0, 2, 0, STONE);
        class_1540 slow = class_1540.method_40005(world, new class_2338(0, 1, 0), STONE);
        class_1540 fast = class_1540.method_40005(world, new class_2338(10, 4, 0), STONE);
        // One tick of gravity takes slow to y 0.96, inside the floor block, so it lands moving
        // only -0.04.
        tick(1);
        assertFalse(slow.method_5805());
        assertEquals(1, sounds(class_2498.FALL));
        assertTrue(air(0, 2, 0));
        assertEquals(0, bursts(class_2398.field_47494));
        while (fast.method_5805()) tick(1);
        // fast lands on its 12th tick at y 0.88 moving -0.48, and it alone raises a field_47494
        // burst.
        assertEquals(1, bursts(class_2398.field_47494));
        class_243 dust = new class_243(0.5, 1.0 + 0.1, 0.5);
        tick(5);
        class_1540.method_40005(world, new class_2338(0, 1, 0), STONE);
        tick(1);
        world.particles.clear();
        tick(60);
        // After a third landing at the same spot, 40 entries of count 3 appear at that point over
        // the next 60 ticks.
        assertEquals(40, world.particles.stream().filter(p -> p.count() == 3 && p.pos().equals(dust)).count());
    }

    @Test
    void fastFallingBlocksThatMeetBothBreakAndSlowOnesPass() {
        class_1540 a = class_1540.method_40005(world, new class_2338(0, 30, 0), STONE);
        class_1540 b = class_1540.method_40005(world, new class_2338(2, 30, 0), STONE);
        class_1540 c = class_1540.method_40005(world, new class_2338(0, 30, 5), STONE);
        class_1540 d = class_1540.method_40005(world, new class_2338(1, 30, 5), STONE);
        // a and b close at 0.6 a tick: their centres are at x 1.1 and 1.9 after two ticks and 1.4
        // and 1.6 after three. c and d close at 0.2 and reach 0.8 and 1.2, yet both survive.
        a.method_18800(0.3, 0, 0);
        b.method_18800(-0.3, 0, 0);
        c.method_18800(0.1, 0, 0);
        d.method_18800(-0.1, 0, 0);
        tick(2);
        assertTrue(a.method_5805() && b.method_5805());
        tick(1);
        assertFalse(a.method_5805() || b.method_5805());
        assertTrue(c.method_5805() && d.method_5805());
        assertEquals(1, bursts(class_2398.field_11236));
        assertEquals(1, sounds(class_2498.BREAK));
        assertEquals(1, sounds(class_2498.FALL));
    }

    @Test
    void aPlayerUnderTenHealthBleedsAndLosesHalfEveryFortyTicks() {
        player.method_5643(world.method_48963().method_48830(), 10.5f);
        tick(39);
        assertEquals(9.5f, player.method_6032());
        // Health is 20 - 10.5 = 9.5; there is one particle per tick until the 40th tick takes
        // health to 9.0.
        assertEquals(39, world.particles.size());
        tick(1);
        assertEquals(9.0f, player.method_6032());
    }

    @Test
    void aDroppedItemOnTheGroundSettlesFlat() {
        class_1542 item = new class_1542(world, 0.5, 1, 0.5, new class_1799(new class_1792()));
        item.method_18800(1.0, 0, 0.5);
        world.method_8649(item);
        tick(1);
        // Both horizontal parts end at a tenth of what was set: 1.0 becomes 0.1 and 0.5 becomes
        // 0.05.
        assertEquals(0.1, item.method_18798().field_1352, 1e-9);
        assertEquals(0.05, item.method_18798().field_1350, 1e-9);
        assertEquals(90f, item.method_36455());
        assertEquals(class_4050.field_18079, item.getPose());
    }

    @Test
    void aSmokeCloudRisesDriftsSlidesUnderABlockAndGoes() {
        // The cloud starts on the explosion tick, so ticks 2 to 1201 give its 1200 entries; the
        // stone above goes in just after.
        primedTnt(0.5, 0.5, 2);
        tick(2);
        set(0, 2, 0, STONE);
        tick(1199);
        List<class_243> cloud = world.particles.stream().filter(p -> p.effect() == class_2398.field_11237)
                .map(p -> p.pos()).toList();
        assertEquals(1200, cloud.size());
        assertEquals(1200, bursts(class_2398.field_17430));
        assertEquals(new class_243(0.5, 1.2, 0.5), cloud.get(0));
        // The cloud rises 0.015 a tick; once its height stops changing under the stone, each tick
        // moves it 0.046 in x and 0.036 in z.
        assertEquals(1.2 + 0.015, cloud.get(1).field_1351, 1e-9);
        int k = 1;
        while (cloud.get(k).field_1351 != cloud.get(k - 1).field_1351) k++;
        assertEquals(0.046, cloud.get(k).field_1352 - cloud.get(k - 1).field_1352, 1e-9);
        assertEquals(0.036, cloud.get(k).field_1350 - cloud.get(k - 1).field_1350, 1e-9);
        tick(1);
        assertEquals(1200, bursts(class_2398.field_11237));
    }

    @Test
    void theLookupAnswersFromTheModsIndestructibleSet() {
        for (class_2248 b : List.of(class_2246.field_9987, class_2246.field_10499, class_2246.field_10124,
                class_2246.field_10382, class_2246.field_10164)) {
            assertTrue(IndestructibleBlocks.contains(b), b.toString());
        }
        assertFalse(IndestructibleBlocks.contains(class_2246.field_10340));
    }

    @Test
    void supportHoldsFiveStepsOnRootsAndGivesUpPastThreeHundredBlocks() {
        // An 18 by 18 floating slab of 324 blocks; after the break, 323 stay joined, which is over
        // 300, and none fall.
        for (int x = 0; x < 18; x++) {
            for (int z = 20; z < 38; z++) set(x, 5, z, STONE);
        }
        player.breakBlock(new class_2338(0, 5, 20));
        assertTrue(falling().isEmpty());

        pillarWithBeam(0, 7);
        set(5, 2, 0, STONE);
        set(5, 4, 0, STONE);
        set(6, 2, 0, STONE);
        player.breakBlock(new class_2338(7, 3, 0));
        // (5, 3, 0) is the fifth beam step and holds the blocks above and below it; (6, 2, 0) goes
        // even though it touches (5, 2, 0).
        assertFalse(air(5, 3, 0) || air(5, 2, 0) || air(5, 4, 0));
        assertTrue(air(6, 3, 0) && air(6, 2, 0));

        set(10, 1, 5, class_2246.field_10382.method_9564());
        // The row's west end sits on field_10382, one of the indestructible blocks, so it stays
        // while the east end falls.
        for (int x = 10; x <= 12; x++) set(x, 2, 5, STONE);
        player.breakBlock(new class_2338(11, 2, 5));
        assertFalse(air(10, 2, 5));
        assertTrue(air(12, 2, 5));
    }

    @Test
    void delayedCollapsesTakeTheirDelayOnceAndOnlyOnTheirOwnWorld() {
        class_1268 main = class_1268.field_5808, off = class_1268.field_5810;
        // Four 5-long beams at z 0, 4, 8 and 12; each click adds a sixth step at x 6.
        for (int z = 0; z <= 12; z += 4) pillarWithBeam(z, 5);
        set(6, 2, 0, STONE);
        placeEastOf(player, main, 5, 0);
        placeEastOf(player, main, 5, 4);
        // z 8 is clicked with the off hand and z 12 with a plain class_1792 item; neither
        // collapses.
        player.setStack(off, player.method_5998(main));
        placeEastOf(player, off, 5, 8);
        tick(1);
        player.useBlock(main, new class_3965(new class_243(5.5, 4, 4.5), class_2350.UP, new class_2338(5, 3, 4), false));
        player.setStack(main, new class_1799(new class_1792()));
        set(6, 3, 12, STONE);
        placeEastOf(player, main, 5, 12);
        tick(99);
        assertFalse(air(6, 3, 0) || air(6, 2, 0));
        tick(1);
        // z 0 falls on the 101st tick and z 4 on the 201st, despite the extra top-face click on z
        // 4.
        assertTrue(air(6, 3, 0) && air(6, 2, 0));
        tick(99);
        assertFalse(air(6, 3, 4));
        tick(1);
        assertTrue(air(6, 3, 4));

        class_3218 first = world;
        world = newWorld();
        pillarWithBeam(0, 5);
        placeEastOf(playerIn(world), main, 5, 0);
        tick(1);
        // 300 ticks of the first world neither bring down z 8 or z 12 nor count toward the new
        // world's own 201-tick wait.
        tick(first, 300);
        assertFalse(air(first, 6, 3, 8) || air(first, 6, 3, 12));
        tick(199);
        assertFalse(air(6, 3, 0));
        tick(1);
        assertTrue(air(6, 3, 0));
    }

    @Test
    void onlyOneQueuedExplosionRunsEachWorldTick() {
        set(2, 1, 0, STONE);
        set(12, 1, 0, STONE);
        primedTnt(0.5, 0.5, 2);
        primedTnt(10.5, 0.5, 2);
        tick(2);
        // Both fuses run out on tick 2, but only the nearer stone goes then; (12, 1, 0) breaks a
        // tick later.
        assertTrue(air(2, 1, 0));
        assertFalse(air(12, 1, 0));
        tick(1);
        assertTrue(air(12, 1, 0));
    }
}

/*
 * Turns block breaking, block placement and explosions into structural collapse with falling
 * debris, driven by Fabric server events. The break and use-block handlers and the per-world
 * end-of-tick handler feed positions into checkStructuralSupport. That method flood-fills the
 * connected blocks and drops those too far from a block resting on INDESTRUCTIBLE_BLOCKS, either
 * at once or through a countdown in pendingCollapses. Nearly expired class_1541 entities and
 * nearly swollen class_1548 entities enqueue ExplosionTask entries; the tick handler runs one per
 * tick through executeExplosionPhysics, which launches nearby mobs, throws the blocks in a sphere
 * and rechecks the blast's edge. The queues, smoke zones and launchedMobs are instance state
 * shared by all worlds, and each tick pass handles only the ticked world's entries, except for
 * explosions, whose tasks carry their own world.
 */
package dornevan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1747;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4050;

/**
 * TeardownPhysicsMod implementation for Fabric.
 * Replaces block breaking and explosions with falling-block debris and structural collapse.
 * Player-placed blocks are queued (blocksToCheckNextTick) and checked for support
 * at the end of a world tick.
 */
public class TeardownPhysicsMod implements ModInitializer {
    /**
     * Upper bound on the connected blocks checkStructuralSupport will examine; once more than 300
     * positions have been gathered, the whole check is abandoned and nothing collapses.
     */
    private static final int MAX_BLOCKS = 300;
    /**
     * Blocks that explosions and collapses never remove and that bound the flood fill; they are
     * also the only anchors, since a block whose block below is in this set gets support distance
     * 0. IndestructibleBlocks.contains reads this same set.
     */
    static final Set<class_2248> INDESTRUCTIBLE_BLOCKS = Set.of(
            class_2246.field_9987, class_2246.field_10499, class_2246.field_10124, class_2246.field_10382, class_2246.field_10164);
    /**
     * Smoke clouds left by explosions; each is moved and counted down once per tick of its own
     * world.
     */
    private final List<SmokeParticleZone> activeSmokeZones = new ArrayList<>();
    /**
     * Landing dust per world, keyed by exact landing position with its remaining ticks; a second
     * landing at the same position resets the count to 40.
     */
    private final Map<class_3218, Map<class_243, Integer>> landSmokeZones = new HashMap<>();
    /**
     * Explosions waiting to run, filled by the entity scan; each world tick polls at most one
     * task, whatever world that task names, so a backlog of five tasks clears over five world
     * ticks.
     */
    private final Queue<ExplosionTask> pendingExplosions = new LinkedList<>();

    /**
     * Countdown collapses scheduled by non-instant support checks; each holds one trigger position
     * and is advanced only by ticks of its own world.
     */
    private final List<DelayedCollapseTask> pendingCollapses = new ArrayList<>();

    /**
     * Blocks placed by players, checked for support at the end of a world tick.
     */
    private final Queue<PlacedBlockTask> blocksToCheckNextTick = new LinkedList<>();
    /**
     * One queued blast; the entity scan gives radius 4.5 for class_1541 entities and 3.5 for
     * class_1548 ones.
     */
    private record ExplosionTask(class_3218 world, class_243 center, double radius) {
    }

    /**
     * A position recorded by the use-block handler for a delayed-mode support check.
     */
    private record PlacedBlockTask(class_3218 world, class_2338 pos) {
    }

    /**
     * Mobs launched by an explosion, tracked until they land.
     */
    private final Set<UUID> launchedMobs = new HashSet<>();

    /**
     * One scheduled collapse: when ticksLeft reaches zero only triggerBlock is removed, and
     * instant checks on its neighbours decide what else falls.
     */
    private static class DelayedCollapseTask {
        class_3218 world;
        class_2338 triggerBlock;
        /**
         * Starts at 100 or 200 and drops by one per tick of world; the task fires on the tick
         * after it reaches 0, so a countdown of 100 fires on the 101st tick it is processed.
         */
        int ticksLeft;

        DelayedCollapseTask(class_3218 world, class_2338 triggerBlock, int ticksLeft) {
            this.world = world;
            this.triggerBlock = triggerBlock;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * Tracks a drifting smoke cloud left by an explosion. Server-side state holder
     * that moves the cloud and counts down its lifetime.
     */
    private static class SmokeParticleZone {
        class_3218 world;
        /**
         * Moved one step per tick; with nothing in the way it rises 0.015 and shifts +0.006 on x
         * and -0.004 on z, so over its 1200 ticks it climbs 18 blocks.
         */
        class_243 pos;
        int ticksLeft;

        SmokeParticleZone(class_3218 world, class_243 pos, int ticksLeft) {
            this.world = world;
            this.pos = pos;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * Entry point for the physics engine. Sets up event listeners for block breaking, 
     * placement, and continuous world ticking.
     */
    @Override
    public void onInitialize() {
        // After a block is broken on the server, each of its six neighbours that is non-empty and
        // destructible gets an instant check, so anything held up only by the broken block falls
        // at once.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!world.method_8608() && world instanceof class_3218 s) {
                for (class_2338 neighbor : getNeighbors(pos)) {
                    class_2680 nState = s.method_8320(neighbor);
                    if (!nState.method_26215() && !INDESTRUCTIBLE_BLOCKS.contains(nState.method_26204())) {
                        checkStructuralSupport(s, neighbor, true); 
                    }
                }
            }
        });

        // Returns field_5811 on every path, so the interaction itself is never changed; when the
        // main-hand stack holds a class_1747 item it only records the target position, which the
        // end-of-tick handler checks once the block should be in place.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (world.method_8608() || hand != class_1268.field_5808)
                return class_1269.field_5811;
            if (!(world instanceof class_3218 s))
                return class_1269.field_5811;
            if (player.method_5998(hand).method_7909() instanceof class_1747) {
                // The position beside the clicked one, across the clicked face.
                class_2338 placed = hitResult.method_17777().method_10093(hitResult.method_17780());
                blocksToCheckNextTick.add(new PlacedBlockTask(s, placed.method_10062()));
            }
            return class_1269.field_5811;
        });

        // Order matters: placement checks first, then one explosion, which sets launch velocities
        // before the entity scan below sees the mobs. Collapse countdowns, smoke, landing dust,
        // players, the entity scan and falling-block collisions follow.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world.method_8608()) return;
            // Only this world's tasks are taken; the rest wait for their own world's tick
            Iterator<PlacedBlockTask> placedIter = blocksToCheckNextTick.iterator();
            while (placedIter.hasNext()) {
                PlacedBlockTask task = placedIter.next();
                if (task.world() == world) {
                    placedIter.remove();
                    // Delayed mode, so an unsupported placement schedules a countdown instead of
                    // dropping at once.
                    checkStructuralSupport(task.world(), task.pos(), false);
                }
            }


            // The polled task runs in its own world, which may differ from the world being ticked.
            if (!pendingExplosions.isEmpty()) {
                ExplosionTask task = pendingExplosions.poll();
                executeExplosionPhysics(task.world(), task.center(), task.radius());
            }

            Iterator<DelayedCollapseTask> collapseIter = pendingCollapses.iterator();
            while (collapseIter.hasNext()) {
                DelayedCollapseTask col = collapseIter.next();
                if (col.world == world) {
                    // At zero, only the trigger block is removed, and only if it is still
                    // non-empty and destructible; it becomes a falling block. The neighbour list
                    // is taken before removal, and each neighbour then gets an instant check,
                    // which brings down whatever the trigger was holding.
                    if (col.ticksLeft <= 0) {
                        class_2338 target = col.triggerBlock;
                        class_2680 bState = world.method_8320(target);
                        if (!bState.method_26215() && !INDESTRUCTIBLE_BLOCKS.contains(bState.method_26204())) {
                            List<class_2338> neighbors = getNeighbors(target);
                            world.method_8652(target, class_2246.field_10124.method_9564(), 3);
                            
                            class_1540 fBlock = class_1540.method_40005(world, target, bState);
                            fBlock.field_7193 = false;
                            world.method_8396(null, target, bState.method_26231().method_10595(), class_3419.field_15245, 0.8f, 0.8f);
                            double collapseSpreadX = (world.field_9229.method_43058() - 0.5) * 0.15;
                            double collapseSpreadZ = (world.field_9229.method_43058() - 0.5) * 0.15;
                            // Random sideways drift in [-0.075, 0.075) on x and z, with a downward
                            // push of 0.2.
                            fBlock.method_18800(collapseSpreadX, -0.2, collapseSpreadZ);
                            
                            for(class_2338 neighbor : neighbors) checkStructuralSupport(world, neighbor, true);
                        }
                        // The task is dropped whether or not the trigger block was still there, so
                        // a countdown never repeats.
                        collapseIter.remove();
                    } else {
                        // While waiting, a warning puff appears every 8 ticks; for example, a
                        // 100-tick countdown shows 12 puffs.
                        if (col.ticksLeft % 8 == 0) {
                            class_2338 alertPos = col.triggerBlock;
                            world.method_14199(class_2398.field_11251, alertPos.method_10263() + 0.5, alertPos.method_10264() + 0.5, alertPos.method_10260() + 0.5, 4, 0.2, 0.2, 0.2, 0.01);
                        }
                        col.ticksLeft--;
                    }
                }
            }

            // Explosion smoke of this world only: spent zones are removed, and live ones emit two
            // particle bursts and then drift one step.
            Iterator<SmokeParticleZone> smokeIter = activeSmokeZones.iterator();
            while (smokeIter.hasNext()) {
                SmokeParticleZone smoke = smokeIter.next();
                if (smoke.world != world) continue;
                if (smoke.ticksLeft <= 0) {
                    smokeIter.remove();
                } else {
                    world.method_14199(class_2398.field_11237,
                            smoke.pos.field_1352, smoke.pos.field_1351 + 0.2, smoke.pos.field_1350, 2, 0.2, 0.3, 0.2, 0.01);
                    
                    world.method_14199(class_2398.field_17430,
                            smoke.pos.field_1352, smoke.pos.field_1351 + 1.2, smoke.pos.field_1350, 3, 1.5, 0.4, 1.5, 0.002);
 
                    double nextX = smoke.pos.field_1352;
                    double nextY = smoke.pos.field_1351 + 0.015;
                    double nextZ = smoke.pos.field_1350;
                    
                    nextX += 0.006;
                    nextZ -= 0.004;
                    
                    class_2338 checkPos = class_2338.method_49637(nextX, nextY, nextZ);
                    class_2680 s = world.method_8320(checkPos);
                    // If the block at the next position is solid, the rise is cancelled for this
                    // tick and the cloud slides 0.04 toward an open side, trying east before west
                    // and south before north, so it creeps around overhangs instead of rising into
                    // them.
                    if (!s.method_26215() && s.method_51367()) {
                        nextY = smoke.pos.field_1351;
                        if (world.method_8320(checkPos.method_10078()).method_26215()) {
                            nextX += 0.04;
                        } else if (world.method_8320(checkPos.method_10067()).method_26215()) {
                            nextX -= 0.04;
                        }
                        
                        if (world.method_8320(checkPos.method_10072()).method_26215()) {
                            nextZ += 0.04;
                        } else if (world.method_8320(checkPos.method_10095()).method_26215()) {
                            nextZ -= 0.04;
                        }
                    }
                    
                    smoke.pos = new class_243(nextX, nextY, nextZ);
                    smoke.ticksLeft--;
                }
            }

            // computeIfAbsent creates a world's map on its first tick; each entry emits 3
            // particles per tick and is removed on the tick after its 40 count runs out.
            Iterator<Map.Entry<class_243, Integer>> landSmokeIter = landSmokeZones.computeIfAbsent(world, w -> new HashMap<>()).entrySet().iterator();
            while (landSmokeIter.hasNext()) {
                Map.Entry<class_243, Integer> entry = landSmokeIter.next();
                class_243 smokePos = entry.getKey();
                int ticks = entry.getValue();
                if (ticks <= 0) {
                    landSmokeIter.remove();
                } else {

                    world.method_14199(class_2398.field_11251,
                            smokePos.field_1352, smokePos.field_1351 + 0.1, smokePos.field_1350, 3, 0.5, 0.1, 0.5, 0.01);
                    entry.setValue(ticks - 1);
                }
            }

            // Falling blocks seen in the entity scan, gathered for the pairwise collision pass
            // that follows it.
            List<class_1540> fallingBlocksList = new ArrayList<>();
            
            // Players under 10 by method_6032 who pass method_5805 emit particles every tick;
            // method_5643 is called with 0.5 only when field_6012 is a multiple of 40.
            for (class_3222 player : world.method_18456()) {
                if (player.method_6032() < 10.0f && player.method_5805()) {
                    class_2680 blood = class_2246.field_10002.method_9564();
                    world.method_14199(new class_2388(class_2398.field_11217, blood),
                            player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 3, 0.2, 0.4, 0.2, 0.01);
                    
                    if (player.field_6012 % 40 == 0) {
                        player.method_5643(world.method_48963().method_48830(), 0.5f);
                    }
                }
            }
            
            // Every entity of this world is visited once; the branches are independent ifs, except
            // that a launched mob that has just landed ends its iteration with continue.
            for (class_1297 e : world.method_27909()) {
                // Queued while method_6969 is 1 or less, with radius 4.5.
                if (e instanceof class_1541 tnt && tnt.method_6969() <= 1) {
                    pendingExplosions.add(new ExplosionTask(world, tnt.method_19538(), 4.5));
                }
                // A creeper is queued once it is ignited and its swell has reached 95%; the tag
                // keeps it from being queued again on the ticks before it goes.
                if (e instanceof class_1548 c && c.method_7000() && c.method_7003(1.0f) >= 0.95f && !c.method_5752().contains("explosion_en_cola")) {
                    c.method_5780("explosion_en_cola");
                    pendingExplosions.add(new ExplosionTask(world, c.method_19538(), 3.5));
                }
                // While airborne, a launched mob's method_36456 value rises by 35 and its
                // method_36457 value by 20 each tick, and it gets the airborne tag. Landing needs
                // that tag, so a mob launched this tick and still on the ground is not treated as
                // landed before it leaves it.
                if (e instanceof class_1309 mob && launchedMobs.contains(mob.method_5667())) {
                    if (!mob.method_24828()) {
                        mob.method_36456(mob.method_36454() + 35f);
                        mob.method_36457(mob.method_36455() + 20f);
                        // Marks the mob as airborne
                        mob.method_5780("volando_por_explosion");
                    }
                    /**
                     * Once the mob lands: play impact sounds, disable its AI
                     * and spawn flesh and bone particles.
                     */
                    if (mob.method_24828() && mob.method_5752().contains("volando_por_explosion")) {
                        // Landing clears both the set entry and the tag, so the impact effects run
                        // once per launch.
                        launchedMobs.remove(mob.method_5667());
                        mob.method_5738("volando_por_explosion");
                        world.method_8396(null, mob.method_24515(), class_3417.field_15069, class_3419.field_15254, 2.0f, 0.6f);
 
                        world.method_8396(null, mob.method_24515(), class_3417.field_21919, class_3419.field_15245, 1.5f, 0.8f);
                        
                        if (mob instanceof class_1308 aiMob) {
                            aiMob.method_5977(true);
                        }

                        class_2680 blood = class_2246.field_10002.method_9564();
                        class_2680 bone = class_2246.field_10166.method_9564();
                        
                        world.method_14199(new class_2388(class_2398.field_11217, blood),
                            mob.method_23317(), mob.method_23318() + 0.3, mob.method_23321(), 30, 0.3, 0.2, 0.3, 0.25); 
                        world.method_14199(new class_2388(class_2398.field_11217, bone),
                            mob.method_23317(), mob.method_23318() + 0.3, mob.method_23321(), 20, 0.3, 0.2, 0.3, 0.2);
                        
                        world.method_14199(class_2398.field_47494, mob.method_23317(), mob.method_23318(), mob.method_23321(), 2, 0.1, 0.1, 0.1, 0.01);
                        
                        // Random horizontal nudge in [-0.05, 0.05) with no vertical part; continue
                        // then skips the remaining branches for this entity.
                        mob.method_18800((world.field_9229.method_43058() - 0.5) * 0.1, 0.0, (world.field_9229.method_43058() - 0.5) * 0.1);
                        continue;
                    }
                }
                // For class_1542 entities on the ground, method_36457 is set to 90 and the pose to
                // field_18079. Horizontal speed keeps only 10% while either axis exceeds 0.001,
                // and each tick multiplies it again: 0.2 becomes 0.02, then 0.002.
                if (e instanceof class_1542 dropped && dropped.method_24828()) {
                    dropped.method_36457(90f);
                    class_243 dVel = dropped.method_18798();
                    if (Math.abs(dVel.field_1352) > 0.001 || Math.abs(dVel.field_1350) > 0.001) {
                        dropped.method_18800(dVel.field_1352 * 0.1, dVel.field_1351, dVel.field_1350 * 0.1);
                    }
                    dropped.method_18380(class_4050.field_18079);
                }
                // Each falling block trails two particles of its own state every tick.
                if (e instanceof class_1540 b) {
                    fallingBlocksList.add(b);
                    
                    class_2680 state = b.method_6962();
                    
                    // Vertical speed decides whether the landing is a hard impact
                    double dy = b.method_18798().field_1351;
                    world.method_14199(new class_2388(class_2398.field_11217, state),
                            b.method_23317(), b.method_23318() + 0.5, b.method_23321(), 2, 0.1, 0.1, 0.1, 0.05);
                    
                    // On landing: dust, a 40-tick landing-dust entry at its exact position, the
                    // state's sound, an extra burst for a hard impact and an instant check of the
                    // position above. After that, method_31472 is called on the entity.
                    if (b.method_24828()) {
                        class_243 pos = b.method_19538();
                        world.method_14199(
                            class_2398.field_11251,
                            pos.field_1352, pos.field_1351 + 0.1, pos.field_1350, 5, 0.5, 0.1, 0.5, 0.02
                        );
                        
                        landSmokeZones.computeIfAbsent(world, w -> new HashMap<>()).put(pos, 40); 
                        
                        world.method_8396(null, b.method_24515(), state.method_26231().method_10596(), class_3419.field_15245, 1.0f, 0.9f);
                        
                        // A hard impact needs a downward speed over 0.4 per tick: a dy of -0.6
                        // qualifies, -0.3 does not.
                        if (dy < -0.4) {
                            world.method_14199(class_2398.field_47494, b.method_23317(), b.method_23318(), b.method_23321(), 4, 0.4, 0.1, 0.4, 0.1);
                            world.method_14199(new class_2388(class_2398.field_11217, state),
                                    b.method_23317(), b.method_23318(), b.method_23321(), 20, 0.4, 0.2, 0.4, 0.15);
                        }
                        // The block resting on top may have lost its support; the check is
                        // instant, so it falls straight away.
                        checkStructuralSupport(world, b.method_24515().method_10084(), true);
                        b.method_31472();
                    }
                }
            }
            
            // Pairwise pass over this tick's falling blocks, O(n²); entries failing method_5805 or
            // with field_6012 under 3 are skipped.
            for (int i = 0; i < fallingBlocksList.size(); i++) {
                class_1540 b1 = fallingBlocksList.get(i);
                if (!b1.method_5805() || b1.field_6012 < 3) continue; 
                
                // b1's box grown by 0.1 on every side, so blocks that nearly touch count as
                // colliding.
                class_238 box1 = b1.method_5829().method_1014(0.1); 
                for (int j = i + 1; j < fallingBlocksList.size(); j++) {
                    class_1540 b2 = fallingBlocksList.get(j);
                    if (!b2.method_5805() || b2.field_6012 < 3) continue;
                    
                    if (box1.method_994(b2.method_5829())) {
                        class_243 v1 = b1.method_18798();
                        class_243 v2 = b2.method_18798();
                        
                        // Distance between the two velocity vectors: for v1 (0,-0.5,0) and v2
                        // (0,0.1,0) it is 0.6, above the 0.4 threshold, so both shatter.
                        double relativeSpeed = v1.method_1022(v2);
                        
                        if (relativeSpeed > 0.4) {
                            class_2680 s1 = b1.method_6962();
                            class_2680 s2 = b2.method_6962();
                            
                            world.method_14199(new class_2388(class_2398.field_11217, s1),
                                    b1.method_23317(), b1.method_23318() + 0.5, b1.method_23321(), 25, 0.3, 0.3, 0.3, 0.2);
                            world.method_14199(new class_2388(class_2398.field_11217, s2),
                                    b2.method_23317(), b2.method_23318() + 0.5, b2.method_23321(), 25, 0.3, 0.3, 0.3, 0.2);
                            
                            world.method_14199(class_2398.field_11236,
                                    (b1.method_23317() + b2.method_23317()) / 2.0, (b1.method_23318() + b2.method_23318()) / 2.0, (b1.method_23321() + b2.method_23321()) / 2.0, 1, 0, 0, 0, 0);
                            
                            world.method_8396(null, b1.method_24515(), s1.method_26231().method_10595(), class_3419.field_15245, 1.2f, 1.1f);
                            world.method_8396(null, b2.method_24515(), s2.method_26231().method_10596(), class_3419.field_15245, 1.2f, 0.7f);
                            
                            b1.method_31472();
                            b2.method_31472();
                            // b1's remaining pairs are skipped once it has shattered, and the
                            // outer loop moves on to the next index.
                            break;
                        }
                    }
                }
            }
        });
    }

 
    /**
     * Runs one blast: it adds a 1200-tick smoke zone, launches living entities near the centre,
     * turns the blocks in a sphere into thrown falling blocks, then support-checks the blast's
     * edge. For radius 4.5, r is 5, so 11×11×11 = 1331 offsets are tested against the sphere.
     */
    private void executeExplosionPhysics(class_3218 world, class_243 center, double radius) {
        class_2338 centerPos = class_2338.method_49638(center);
        int r = (int) Math.ceil(radius);
        
        activeSmokeZones.add(new SmokeParticleZone(world, center, 1200));
        
        Set<class_2338> neighborsToCheck = new HashSet<>();
        
        // The box reaches radius + 2 past the centre block; the distance test below keeps only
        // entities inside that sphere, which for radius 4.5 means distanceSq up to 42.25, or 6.5
        // blocks.
        class_238 explosionBox = new class_238(centerPos).method_1014(radius + 2.0);
        List<class_1309> nearbyMobs = world.method_18467(class_1309.class, explosionBox);
        for (class_1309 mob : nearbyMobs) {
            double distanceSq = mob.method_19538().method_1025(center);
            if (distanceSq <= (radius + 2.0) * (radius + 2.0)) {
                // The unit vector from the centre to the mob has its x and z scaled by 1.2, and
                // the vertical speed is fixed at 0.85. A mob due east gets (1.2, 0.85, 0); one
                // straight above gets almost no sideways speed.
                class_243 launchDir = mob.method_19538().method_1020(center).method_1029();
                mob.method_18800(launchDir.field_1352 * 1.2, 0.85, launchDir.field_1350 * 1.2);
                mob.field_6037 = true;
                // Recorded so that the entity scan spins it while airborne and runs the landing
                // effects once.
                launchedMobs.add(mob.method_5667());
            }
        }
        
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    class_2338 targetPos = centerPos.method_10069(x, y, z);
                    // Block centres are measured against the exact explosion centre, so the cube's
                    // corners, such as offset (5,5,5) roughly 8.7 away, fall outside radius 4.5.
                    if (center.method_1028(targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5) <= radius * radius) {
                        class_2680 state = world.method_8320(targetPos);
                        if (!INDESTRUCTIBLE_BLOCKS.contains(state.method_26204())) {

                            class_243 direction = new class_243(
                                targetPos.method_10263() + 0.5 - center.field_1352,
                                targetPos.method_10264() + 0.5 - center.field_1351,
                                targetPos.method_10260() + 0.5 - center.field_1350
                            ).method_1029();

                            // A field_10375 block is not thrown: it is cleared and replaced by a
                            // class_1541 entity with method_6967 set to 1, which the entity scan
                            // can then queue as a blast of its own, giving chain reactions.
                            if (state.method_27852(class_2246.field_10375)) {
                                world.method_8652(targetPos, class_2246.field_10124.method_9564(), 2);
                                class_1541 chainTnt = new class_1541(
                                        world, targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5, null);
                                chainTnt.method_6967(1);
                                world.method_8649(chainTnt);
                            } else {
                                // Neighbours of every removed block are gathered before removal;
                                // the set merges duplicates. Positions cleared later in the loop
                                // are filtered out by the state test afterwards.
                                for (class_2338 neighbor : getNeighbors(targetPos)) {
                                    neighborsToCheck.add(neighbor.method_10062());
                                }
                                world.method_8652(targetPos, class_2246.field_10124.method_9564(), 2);
                                class_1540 debris = class_1540.method_40005(world, targetPos, state);
                                debris.field_7193 = false;

                                world.method_8396(null, targetPos, state.method_26231().method_10595(), class_3419.field_15245, 0.9f, 0.9f);
                                double randomSpread = (world.field_9229.method_43058() - 0.5) * 0.20;
                                // Thrown outward at 0.55 times the direction's x and z, with 0.35
                                // upward; one random value in [-0.1, 0.1) is added to both x and
                                // z.
                                debris.method_18800(direction.field_1352 * 0.55 + randomSpread, 0.35, direction.field_1350 * 0.55 + randomSpread);
                                
                                world.method_14199(class_2398.field_47494,
                                        targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5,
                                        1, 0.0, 0.0, 0.0, 0.0);
                            }
                        }
                    }
                }
            }
        }
        
        // Runs only after the whole sphere has been cleared, so each check sees the final crater;
        // every surviving non-empty destructible neighbour is checked in instant mode.
        for (class_2338 nPos : neighborsToCheck) {
            class_2680 nState = world.method_8320(nPos);
            if (!nState.method_26215() && !INDESTRUCTIBLE_BLOCKS.contains(nState.method_26204())) {
                checkStructuralSupport(world, nPos, true);
            }
        }
    }

    /**
     * Checks whether the structure around startPos is still supported:
     * 1. Flood Fill: Discovers the connected destructible blocks; gives up if there are more than MAX_BLOCKS.
     * 2. BFS Stability Check: Blocks resting on an indestructible block get distance 0; the distance
     * grows by one for each horizontal step away from them.
     * 3. Blocks farther than 5 (or unreachable) collapse, at once or after a delay.
     */
    private void checkStructuralSupport(class_3218 world, class_2338 startPos, boolean isInstant) {
        
        // Empty or indestructible start positions need no check.
        class_2680 startState = world.method_8320(startPos);
        if (INDESTRUCTIBLE_BLOCKS.contains(startState.method_26204()) || startState.method_26215())
            return;

        // queue and component drive the flood fill; horizontalDistanceToPillar and
        // stabilizationQueue carry the support distances of the second pass.
        Queue<class_2338> queue = new LinkedList<>();
        Set<class_2338> component = new HashSet<>();
        Map<class_2338, Integer> horizontalDistanceToPillar = new HashMap<>();
        Queue<class_2338> stabilizationQueue = new LinkedList<>();
        
        queue.add(startPos);
        component.add(startPos);
        
        while (!queue.isEmpty()) {
            class_2338 curr = queue.poll();
            // The limit is tested at each poll; once more than 300 positions have been gathered,
            // the method returns without collapsing anything, so large structures are left as they
            // are.
            if (component.size() > MAX_BLOCKS) return;
            
            class_2680 stateBelow = world.method_8320(curr.method_10074());
            // Only a block sitting directly on an indestructible block starts with distance 0, so
            // a group with no such contact ends with no distances at all.
            if (!stateBelow.method_26215() && INDESTRUCTIBLE_BLOCKS.contains(stateBelow.method_26204())) {
                horizontalDistanceToPillar.put(curr, 0);
                stabilizationQueue.add(curr);
            }
            
            // Only non-empty destructible neighbours join the component, so empty space and
            // indestructible blocks form its boundary.
            for (class_2338 neighbor : getNeighbors(curr)) {
                if (!component.contains(neighbor)) {
                    class_2680 nState = world.method_8320(neighbor);
                    if (!nState.method_26215() && !INDESTRUCTIBLE_BLOCKS.contains(nState.method_26204())) {
                        queue.add(neighbor);
                        component.add(neighbor);
                    }
                }
            }
        }

        // A vertical step keeps the distance and a horizontal step adds 1. The plain queue is not
        // ordered by distance, so a block can be improved and requeued more than once; the strict
        // greater-than test stops once nothing shorter is found, leaving each block its minimum.
        while (!stabilizationQueue.isEmpty()) {
            class_2338 curr = stabilizationQueue.poll();
            int currentDist = horizontalDistanceToPillar.get(curr);
            
            for (class_2338 neighbor : getNeighbors(curr)) {
                if (component.contains(neighbor)) {
                    int nextDist = neighbor.method_10264() == curr.method_10264() ? currentDist + 1 : currentDist;
                    if (!horizontalDistanceToPillar.containsKey(neighbor) || horizontalDistanceToPillar.get(neighbor) > nextDist) {
                        horizontalDistanceToPillar.put(neighbor, nextDist);
                        stabilizationQueue.add(neighbor);
                    }
                }
            }
        }

        List<class_2338> blocksToCollapse = new ArrayList<>();
        class_2338 triggerBlock = null;
        int minDistance = Integer.MAX_VALUE;
        
        // Blocks over 5 collapse, including unreached ones at Integer.MAX_VALUE. Example: a beam
        // running 7 blocks sideways from the top of an anchored column gets distances 1 to 7, so
        // the blocks at 6 and 7 collapse and the one at 6 becomes triggerBlock.
        for (class_2338 block : component) {
            int distance = horizontalDistanceToPillar.getOrDefault(block, Integer.MAX_VALUE);
            if (distance > 5) {
                blocksToCollapse.add(block);
                // The lowest collapsing distance picks the trigger; on ties, the first in the
                // set's iteration order stays, and when every collapsing block is unreachable the
                // first one seen is kept.
                if (triggerBlock == null || distance < minDistance) {
                    minDistance = distance;
                    triggerBlock = block.method_10062();
                }
            }
        }

        if (!blocksToCollapse.isEmpty()) {
            // Delayed mode stores only the trigger, skipping one already pending (matched by
            // position alone), with 200 ticks when the position below startPos is empty and 100
            // otherwise. When it fires, removing the trigger and rechecking its neighbours
            // instantly brings the rest down.
            if (!isInstant) {
                boolean alreadyPending = false;
                for (DelayedCollapseTask t : pendingCollapses) {
                    if (t.triggerBlock.equals(triggerBlock)) {
                        alreadyPending = true;
                        break;
                    }
                }
                if (!alreadyPending && triggerBlock != null) {
                    int delayTicks = world.method_8320(startPos.method_10074()).method_26215() ? 200 : 100;
                    pendingCollapses.add(new DelayedCollapseTask(world, triggerBlock, delayTicks));
                }
                return;
            }

            // Instant mode turns every collapsing block into a falling block with sideways drift
            // in [-0.075, 0.075) and 0.2 downward speed; rereading the state skips positions
            // emptied since the flood fill.
            for (class_2338 target : blocksToCollapse) {
                class_2680 bState = world.method_8320(target);
                if (!bState.method_26215() && !INDESTRUCTIBLE_BLOCKS.contains(bState.method_26204())) {
                    world.method_8652(target, class_2246.field_10124.method_9564(), 2);
                    class_1540 fBlock = class_1540.method_40005(world, target, bState);
                    fBlock.field_7193 = false; 
                    world.method_8396(null, target, bState.method_26231().method_10595(), class_3419.field_15245, 0.7f, 1.0f);
                    double collapseSpreadX = (world.field_9229.method_43058() - 0.5) * 0.15;
                    double collapseSpreadZ = (world.field_9229.method_43058() - 0.5) * 0.15;
                    fBlock.method_18800(collapseSpreadX, -0.2, collapseSpreadZ);
                }
            }
        }
    }


    /**
     * Retrieves the six orthogonal neighbors (Up, Down, North, South, East, West). 
     * Used as the graph topology for BFS and Flood Fill operations.
     */
    private List<class_2338> getNeighbors(class_2338 pos) {
        // List.of gives an unmodifiable list, so callers only iterate it; the first two entries
        // are the vertical steps, which the distance pass counts as zero-cost.
        return List.of(
                pos.method_10084(), pos.method_10074(), pos.method_10095(), pos.method_10072(), pos.method_10078(), pos.method_10067());
    }
}

// Stand-in for Minecraft's class_1297 (Entity), not the game: position, velocity, gravity and
// ground contact, tags, rotation and pose.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    protected final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private class_243 pos;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean onGround, removed;
    private float yaw, pitch;
    private class_4050 pose = class_4050.STANDING;
    public int field_6012;
    public boolean field_6037;

    protected class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        pos = new class_243(x, y, z);
    }

    /**
     * Host side: one tick. Age + 1; standing on the ground drops the downward speed; gravity 0.04;
     * a move by the velocity; ending inside a solid block puts it on that block's top, on the
     * ground, with this tick's velocity kept.
     */
    public void tick() {
        // Every entity gets gravity and the ground snap here, unlike Minecraft, whose base Entity
        // tick does not move it; there, each subclass moves itself with block collision.
        field_6012++;
        double vy = onGround ? Math.max(velocity.field_1351, 0) : velocity.field_1351;
        velocity = new class_243(velocity.field_1352, vy - 0.04, velocity.field_1350);
        pos = new class_243(pos.field_1352 + velocity.field_1352, pos.field_1351 + velocity.field_1351,
                pos.field_1350 + velocity.field_1350);
        class_2338 at = method_24515();
        onGround = world.method_8320(at).method_51367();
        if (onGround) {
            pos = new class_243(pos.field_1352, at.method_10264() + 1, pos.field_1350);
        }
    }

    /** Host side: the pose last set. */
    public class_4050 getPose() {
        return pose;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_24828() {
        return onGround;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    public Set<String> method_5752() {
        return tags;
    }

    public boolean method_5738(String tag) {
        return tags.remove(tag);
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(pos);
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public void method_31472() {
        // The entity leaves the world's list at once, whereas Minecraft only marks a removal
        // reason and lets the world drop the entity later.
        removed = true;
        world.entities.remove(this);
    }

    /**
     * A fixed 0.98 box for all entities, unlike Minecraft's per-type dimensions.
     */
    public class_238 method_5829() {
        return new class_238(pos.field_1352 - 0.49, pos.field_1351, pos.field_1350 - 0.49,
                pos.field_1352 + 0.49, pos.field_1351 + 0.98, pos.field_1350 + 0.49);
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }
}

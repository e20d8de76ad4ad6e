// Stand-in for Minecraft's class_243 (Vec3d), not the game: an immutable vector.
package net.minecraft;

public class class_243 implements class_2374 {
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public double x() {
        return field_1352;
    }

    public double y() {
        return field_1351;
    }

    public double z() {
        return field_1350;
    }

    public class_243 method_1020(class_243 o) {
        return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350);
    }

    public class_243 method_1029() {
        double length = Math.sqrt(method_1028(0, 0, 0));
        return length < 1.0E-4 ? new class_243(0, 0, 0)
                : new class_243(field_1352 / length, field_1351 / length, field_1350 / length);
    }

    public double method_1028(double x, double y, double z) {
        double dx = field_1352 - x, dy = field_1351 - y, dz = field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_1025(class_243 o) {
        return method_1028(o.field_1352, o.field_1351, o.field_1350);
    }

    public double method_1022(class_243 o) {
        return Math.sqrt(method_1025(o));
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 here, whereas Minecraft's Vec3d uses
        // Double.compare, which tells them apart.
        return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1352, field_1351, field_1350);
    }

    @Override
    public String toString() {
        // Rounds to two decimals, whereas Minecraft's Vec3d prints each coordinate as a full
        // double.
        return String.format("(%.2f, %.2f, %.2f)", field_1352, field_1351, field_1350);
    }
}

// Stand-in for Minecraft's client player entity; entities compare by identity.
package net.minecraft;

import java.util.UUID;

public record class_742(String name, UUID method_5667, double x, double y, double z) {

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** The squared distance to another entity. */
    public double method_5858(class_742 o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }

    /** The block position it stands in. */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}

/*
 * Detects and fills a flat rectangle framed by PORTAL_EDGE_BLOCK at the height of a given
 * position. distancesToEdge finds the nearest edge block on each side along x and z, giving one
 * Distance per axis; the private isValid then tests every interior cell with a predicate and
 * checks the four sides of the frame. The public isValid needs the interior to be portal blocks
 * already, while trySpawnEndPortal accepts replaceable cells and then fills them.
 */
package org.seldetec.zenxarch.skyblock.portal;

import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4538;

public final class EndPortal {

    private EndPortal() {
        throw new IllegalStateException("Utility class");
    }

    private static class_2248 PORTAL_EDGE_BLOCK = class_2246.field_10462;
    private static class_2248 PORTAL_BLOCK = class_2246.field_10027;
    private static class_2680 PORTAL_BLOCK_STATE = PORTAL_BLOCK.method_9564();

    private static int MAX_SIZE = 7;

    public static boolean isValid (class_4538 world, class_2338 pos) {
        return isValid(world, pos, distancesToEdge(world, pos, class_2350.class_2351.field_11048), distancesToEdge(world, pos, class_2350.class_2351.field_11051), s -> s.method_27852(PORTAL_BLOCK));
    }

    /**
     * Checks each neighbour whose axis is not flagged by method_10178 and stops at the first edge
     * block.
     */
    private static boolean isNextToPortalEdge (class_1937 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            if (dir.method_10166().method_10178()) continue;
            if (world.method_8320(pos.method_10093(dir)).method_27852(PORTAL_EDGE_BLOCK)) return true;
        }
        return false;
    }

    public static boolean trySpawnEndPortalAtEdge (class_1937 world, class_2338 pos) {
        if(!isNextToPortalEdge(world, pos)) return false;
        return trySpawnEndPortal(world, pos);
    }

    public static boolean trySpawnEndPortal (class_1937 world, class_2338 pos) {
        Distance dx = distancesToEdge(world, pos, class_2350.class_2351.field_11048);
        Distance dz = distancesToEdge(world, pos, class_2350.class_2351.field_11051);
        // Nothing is placed until the whole frame validates, so a failed check leaves the world
        // unchanged.
        if(!isValid(world, pos, dx, dz, EndPortal::isReplaceable)) return false;
        // Offsets run from dx.neg + 1 to dx.pos - 1; Distance(-2, 3) covers x = -1, 0, 1, 2
        // relative to pos.
        for (int x = dx.neg + 1; x < dx.pos; x++) {
            for (int z = dz.neg + 1; z < dz.pos; z++) {
                class_2338 target = pos.method_30513(class_2350.class_2351.field_11048, x).method_30513(class_2350.class_2351.field_11051, z);
                world.method_8501(target, PORTAL_BLOCK_STATE);
            }
        }
        return true;
    }

    private static boolean isValid (class_4538 world, class_2338 origin, Distance dx, Distance dz, Predicate<class_2680> portalBlockPredicate) {
        // A null Distance means no bounded edge was found on that axis.
        if (dx == null) return false;
        if (dz == null) return false;
        for (int x = dx.neg + 1; x < dx.pos; x++) {
            for (int z = dz.neg + 1; z < dz.pos; z++) {
                class_2338 target = origin.method_30513(class_2350.class_2351.field_11048, x).method_30513(class_2350.class_2351.field_11051, z);
                if (!portalBlockPredicate.test(world.method_8320(target))) return false;
            }
        }
        // Only the sides are tested; corner cells such as (dx.neg, dz.neg) are never checked.
        for (int x = dx.neg + 1; x < dx.pos; x++) {
            if (!world.method_8320(origin.method_30513(class_2350.class_2351.field_11048, x).method_30513(class_2350.class_2351.field_11051, dz.neg)).method_27852(PORTAL_EDGE_BLOCK)) return false;
            if (!world.method_8320(origin.method_30513(class_2350.class_2351.field_11048, x).method_30513(class_2350.class_2351.field_11051, dz.pos)).method_27852(PORTAL_EDGE_BLOCK)) return false;
        }
        for (int z = dz.neg + 1; z < dz.pos; z++) {
            if (!world.method_8320(origin.method_30513(class_2350.class_2351.field_11048, dx.neg).method_30513(class_2350.class_2351.field_11051, z)).method_27852(PORTAL_EDGE_BLOCK)) return false;
            if (!world.method_8320(origin.method_30513(class_2350.class_2351.field_11048, dx.pos).method_30513(class_2350.class_2351.field_11051, z)).method_27852(PORTAL_EDGE_BLOCK)) return false;
        }
        return true;
    }

    /**
     * A state passing method_26215, field_10036 or an existing portal block counts as replaceable,
     * so a built portal still validates.
     */
    private static boolean isReplaceable (class_2680 state) { return state.method_26215() || state.method_27852(class_2246.field_10036) || state.method_27852(PORTAL_BLOCK);
    }

    private static Distance distancesToEdge(class_4538 world, class_2338 pos, class_2350.class_2351 axis) {
        // The start cell itself must be replaceable, or the axis reports no frame.
        if (!isReplaceable(world.method_8320(pos))) return null;
        int neg = distanceToBlock(world, pos, axis.method_64923());
        if (neg == -1) return null;
        int positive = distanceToBlock(world, pos, axis.method_64922());
        if (positive == -1) return null;
        // positive + neg - 1 is the interior width: edges 4 and 5 away give 8, over the limit of
        // 7, while 3 and 3 give 5.
        if (positive + neg - 1 > MAX_SIZE) return null;
        return distance(-neg, positive);
    }

    private static int distanceToBlock(class_4538 world, class_2338 pos, class_2350 direction) {
        // The edge test runs before the replaceable test, so an edge block ends the scan with its
        // distance; any other solid block, or no edge within MAX_SIZE, yields -1.
        for (int i = 1; i <= MAX_SIZE; i++) {
            class_2338 checked = pos.method_10079(direction, i);
            class_2680 state = world.method_8320(checked);
            if (state.method_27852(PORTAL_EDGE_BLOCK)) return i;
            if (!isReplaceable(state)) return -1;
        }
        return -1;
    }

    private static Distance distance (int neg, int pos) { return new Distance(neg, pos); }

    /**
     * As built by distancesToEdge, neg is a negative offset and pos a positive one, so the
     * interior lies strictly between them.
     */
    private static class Distance {
        public final int neg;
        public final int pos;

        public Distance (int neg, int pos) {
            this.neg = neg;
            this.pos = pos;
        }
    }

}

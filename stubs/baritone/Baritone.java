// Stand-in for the Baritone mod's side (another mod, not served): an elytra process that flies to a
// destination and lands, and a goal process that paths to a goal. Nothing flies or walks here; the
// processes hold their state and ask the hooks the client mod sets on them.
package baritone;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_2338;

public final class Baritone {
    public static final Baritone INSTANCE = new Baritone();
    public final ElytraProcess elytra = new ElytraProcess();
    public final GoalProcess goals = new GoalProcess();

    private Baritone() {}

    /** A place that counts as reached. */
    public interface Goal {
        boolean isInGoal(int x, int y, int z);
    }

    public static final class ElytraProcess {
        /** Asked before the path to the destination is read each tick; false skips the reading. */
        public Predicate<class_2338> prePathingHook = destination -> true;
        /** Asked when landing, with whether it is an emergency; null keeps the process in place, else it runs once landed. */
        public Function<Boolean, Runnable> landingHook = emergency -> () -> {};
        private class_2338 destination;
        private boolean active;
        public int pathReads;

        public void pathTo(class_2338 destination) {
            this.destination = destination;
            active = true;
        }

        public boolean isActive() {
            return active;
        }

        public class_2338 currentDestination() {
            return destination;
        }

        public void tick() {
            if (active && prePathingHook.test(destination)) pathReads++;
        }

        /** Stops flying: lands, or stays in place when the hook says so. */
        public void land(boolean emergency) {
            Runnable landed = landingHook.apply(emergency);
            if (landed == null) return;
            active = false;
            landed.run();
        }
    }

    public static final class GoalProcess {
        private Goal goal;

        public void setGoalAndPath(Goal goal) {
            this.goal = goal;
        }

        public Goal getGoal() {
            return goal;
        }

        public boolean isActive() {
            return goal != null;
        }

        public void onLostControl() {
            goal = null;
        }
    }
}

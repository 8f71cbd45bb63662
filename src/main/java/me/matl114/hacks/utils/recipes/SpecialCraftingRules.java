/*
 * Holds rule implementations for the special crafting kinds, one nested class per kind. Most
 * extend the private VanillaRule base, which wraps one class_3955 recipe object built with
 * class_7710.field_40251 and forwards matches and craft to it unchanged. MapLocking and
 * NetheriteUpgrade instead implement SpecialCraftingRule directly as stubs that report no match
 * for any input and craft class_1799.field_8037.
 */
package me.matl114.hacks.utils.recipes;

import net.minecraft.class_1799;
import net.minecraft.class_1848;
import net.minecraft.class_1849;
import net.minecraft.class_1850;
import net.minecraft.class_1851;
import net.minecraft.class_1853;
import net.minecraft.class_1854;
import net.minecraft.class_1855;
import net.minecraft.class_1861;
import net.minecraft.class_1872;
import net.minecraft.class_1876;
import net.minecraft.class_1937;
import net.minecraft.class_3955;
import net.minecraft.class_4317;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

public final class SpecialCraftingRules {
    /**
     * Generic base that fixes the recipe type per subclass; its private constructor is still
     * reachable from the sibling nested classes, so only they can extend it.
     */
    private abstract static class VanillaRule<T extends class_3955> implements SpecialCraftingRule {
        /**
         * Built once per rule instance and reused for every matches and craft call.
         */
        private final T recipe;

        private VanillaRule(T recipe) {
            this.recipe = recipe;
        }

        @Override
        public boolean matches(class_9694 input, class_1937 world) {
            // The answer comes entirely from the wrapped recipe's method_8115; nothing is checked
            // in addition.
            return this.recipe.method_8115(input, world);
        }

        @Override
        public class_1799 craft(class_9694 input, class_7225.class_7874 registries) {
            // matches is not checked again here, so craft on a non-matching input returns whatever
            // the wrapped recipe gives for it.
            return this.recipe.method_8116(input, registries);
        }
    }

    public static final class ArmorDye extends VanillaRule<class_1849> {
        public ArmorDye() {
            // Each subclass only picks the recipe class and passes the same class_7710.field_40251
            // argument.
            super(new class_1849(class_7710.field_40251));
        }
    }

    public static final class BannerDuplicate extends VanillaRule<class_1848> {
        public BannerDuplicate() {
            super(new class_1848(class_7710.field_40251));
        }
    }

    public static final class BookCloning extends VanillaRule<class_1850> {
        public BookCloning() {
            super(new class_1850(class_7710.field_40251));
        }
    }

    public static final class FireworkRocket extends VanillaRule<class_1851> {
        public FireworkRocket() {
            super(new class_1851(class_7710.field_40251));
        }
    }

    public static final class FireworkStar extends VanillaRule<class_1853> {
        public FireworkStar() {
            super(new class_1853(class_7710.field_40251));
        }
    }

    public static final class FireworkStarFade extends VanillaRule<class_1854> {
        public FireworkStarFade() {
            super(new class_1854(class_7710.field_40251));
        }
    }

    public static final class MapCloning extends VanillaRule<class_1855> {
        public MapCloning() {
            super(new class_1855(class_7710.field_40251));
        }
    }

    public static final class MapExtending extends VanillaRule<class_1861> {
        public MapExtending() {
            super(new class_1861(class_7710.field_40251));
        }
    }

    public static final class MapLocking implements SpecialCraftingRule {
        @Override
        public boolean matches(class_9694 input, class_1937 world) {
            // Always false, so this rule is never selected through matches.
            return false;
        }

        @Override
        public class_1799 craft(class_9694 input, class_7225.class_7874 registries) {
            // Returns class_1799.field_8037 rather than null, so callers always receive a stack
            // object.
            return class_1799.field_8037;
        }
    }

    public static final class NetheriteUpgrade implements SpecialCraftingRule {
        @Override
        public boolean matches(class_9694 input, class_1937 world) {
            // Same no-match stub as MapLocking.
            return false;
        }

        @Override
        public class_1799 craft(class_9694 input, class_7225.class_7874 registries) {
            // Same class_1799.field_8037 result as MapLocking.
            return class_1799.field_8037;
        }
    }

    public static final class RepairItem extends VanillaRule<class_4317> {
        public RepairItem() {
            super(new class_4317(class_7710.field_40251));
        }
    }

    public static final class ShieldDecoration extends VanillaRule<class_1872> {
        public ShieldDecoration() {
            super(new class_1872(class_7710.field_40251));
        }
    }

    public static final class TippedArrow extends VanillaRule<class_1876> {
        public TippedArrow() {
            super(new class_1876(class_7710.field_40251));
        }
    }

    /**
     * The private constructor stops the holder itself from being instantiated.
     */
    private SpecialCraftingRules() {
    }
}

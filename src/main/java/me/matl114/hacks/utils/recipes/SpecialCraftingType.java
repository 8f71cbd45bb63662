/*
 * Lists the special crafting kinds, each bundling an id string, a readable input description, a
 * rule that matches and crafts it, an item shown as its output, and a paper flag. matches and
 * craft forward straight to that rule. isProduct decides whether a stack counts as this kind's
 * output, while the other flags come from fixed identity checks on the constant. The enum is
 * exposed to configuration through ConfigEnum under the key from getConfigEnumType.
 */
package me.matl114.hacks.utils.recipes;

import me.matl114.managers.config.ConfigEnum;

import net.minecraft.class_1746;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_9694;

public enum SpecialCraftingType implements ConfigEnum {
    /**
     * Only FIREWORK_ROCKET and MAP_EXTENDING set needsPaper to true.
     */
    BANNER_DUPLICATE(
            "crafting_special_bannerduplicate",
            "two matching banners",
            new SpecialCraftingRules.BannerDuplicate(),
            class_1802.field_8539,
            false
    ),
    BOOK_CLONING(
            "crafting_special_bookcloning",
            "written book + blank books",
            new SpecialCraftingRules.BookCloning(),
            class_1802.field_8360,
            false
    ),
    FIREWORK_ROCKET(
            "crafting_special_firework_rocket",
            "paper + 1-3 gunpowder + optional firework stars",
            new SpecialCraftingRules.FireworkRocket(),
            class_1802.field_8639,
            true
    ),
    FIREWORK_STAR_FADE(
            "crafting_special_firework_star_fade",
            "firework star + dye",
            new SpecialCraftingRules.FireworkStarFade(),
            class_1802.field_8450,
            false
    ),
    /**
     * Three map constants share class_1802.field_8204 as display output, so isProduct cannot tell
     * their products apart by item.
     */
    MAP_CLONING(
            "crafting_special_mapcloning",
            "filled map + empty maps",
            new SpecialCraftingRules.MapCloning(),
            class_1802.field_8204,
            false
    ),
    /**
     * Its rule is the MapLocking stub, so matches is false for every input.
     */
    MAP_LOCKING(
            "cartography_map_locking",
            "filled map + glass pane",
            new SpecialCraftingRules.MapLocking(),
            class_1802.field_8204,
            false
    ),
    MAP_EXTENDING(
            "crafting_special_mapextending",
            "filled map + 8 paper",
            new SpecialCraftingRules.MapExtending(),
            class_1802.field_8204,
            true
    ),
    /**
     * Its rule is the NetheriteUpgrade stub, so matches is false for every input.
     */
    NETHERITE_UPGRADE(
            "smithing_netherite_upgrade",
            "netherite upgrade template + diamond equipment + netherite ingot",
            new SpecialCraftingRules.NetheriteUpgrade(),
            class_1802.field_22022,
            false
    );

    private final String recipeId;
    private final String inputRule;
    /**
     * Each constant owns one rule instance created with the enum and shared by all callers.
     */
    private final SpecialCraftingRule rule;
    /**
     * Read by isProduct's default branch and returned unchanged by displayOutput.
     */
    private final class_1792 displayOutput;
    private final boolean needsPaper;

    SpecialCraftingType(String recipeId, String inputRule, SpecialCraftingRule rule, class_1792 displayOutput, boolean needsPaper) {
        this.recipeId = recipeId;
        this.inputRule = inputRule;
        this.rule = rule;
        this.displayOutput = displayOutput;
        this.needsPaper = needsPaper;
    }

    public String recipeId() {
        return this.recipeId;
    }

    public String inputRule() {
        return this.inputRule;
    }

    public class_1792 displayOutput() {
        return this.displayOutput;
    }

    public boolean needsPaper() {
        return this.needsPaper;
    }

    public boolean requiresManualPlacement() {
        // True only for FIREWORK_ROCKET and NETHERITE_UPGRADE.
        return this == FIREWORK_ROCKET || this == NETHERITE_UPGRADE;
    }

    public boolean requiresFullBatch() {
        // BOOK_CLONING is the only constant for which this is false.
        return this != BOOK_CLONING;
    }

    public boolean isCartography() {
        // Covers all three map constants, even though two of their ids start with crafting_special
        // rather than cartography.
        return this == MAP_EXTENDING || this == MAP_CLONING || this == MAP_LOCKING;
    }

    public boolean isProduct(class_1799 stack, class_7225.class_7874 registries) {
        // Empty stacks are rejected first, so no constant treats one as its product; registries
        // goes unused in every branch.
        if (stack.method_7960()) {
            return false;
        }
        return switch (this) {
            // Checked by item class rather than a single item, so any class_1746 item counts, not
            // only class_1802.field_8539.
            case BANNER_DUPLICATE -> stack.method_7909() instanceof class_1746;
            // This is the same item as this constant's displayOutput, so the result equals what
            // the default branch would give.
            case FIREWORK_STAR_FADE -> stack.method_31574(class_1802.field_8450);
            default -> stack.method_31574(this.displayOutput);
        };
    }

    public boolean matches(class_9694 input, class_1937 world) {
        return this.rule.matches(input, world);
    }

    public class_1799 craft(class_9694 input, class_7225.class_7874 registries) {
        return this.rule.craft(input, registries);
    }

    public static boolean isDye(class_1799 stack) {
        // These static helpers test a stack's item class and do not depend on any constant.
        return stack.method_7909() instanceof class_1769;
    }

    public static boolean isBanner(class_1799 stack) {
        return stack.method_7909() instanceof class_1746;
    }

    @Override
    public String getConfigEnumType() {
        // Fixed key under which ConfigEnum groups these constants.
        return "special-crafting-type";
    }
}

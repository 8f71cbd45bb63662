/*
 * Reads and sets field_19161 through MerchantScreenAccess. selectIndexLocally moves field_19163 so
 * the index falls in a seven-wide window and passes the index to the handler's method_7650.
 * setSelectedIndex only assigns the index and then calls method_2496.
 */
package me.matl114.mixins.hack;

import me.matl114.accessors.access.MerchantScreenAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1728;
import net.minecraft.class_2561;
import net.minecraft.class_465;
import net.minecraft.class_492;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_492.class)
@Environment(EnvType.CLIENT)
public abstract class VillagerTradeScreenMixin extends class_465<class_1728> implements MerchantScreenAccess {
    @Shadow
    private int field_19161;

    @Shadow
    int field_19163;

    public VillagerTradeScreenMixin(class_1728 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Shadow
    protected abstract void method_2496();

    @Override
    @Accessor("field_19161")
    public abstract int getSelectedIndex();

    @Override
    @Unique
    public void selectIndexLocally(int index) {
        this.field_19161 = index;
        // Example: index 10 with field_19163 at 0 lies outside 0..6, so field_19163 becomes 4 and
        // 10 is the last index of 4..10. An index already inside the window leaves field_19163
        // unchanged.
        if (field_19161 < field_19163 || field_19161 >= field_19163 + 7) {
            field_19163 = Math.max(0, index - 6);
        }
        this.field_2797.method_7650(field_19161);
    }

    @Override
    @Unique
    public void setSelectedIndex(int index) {
        this.field_19161 = index;
        this.method_2496();
    }
}

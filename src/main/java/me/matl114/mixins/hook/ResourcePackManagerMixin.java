/*
 * After each resource pack manager is built, adds a provider for the local assets folder under the
 * game directory to its pack providers, so that folder's packs are offered with the others.
 */
package me.matl114.mixins.hook;

import java.util.LinkedHashSet;
import java.util.Set;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.hacks.utils.resource.LocalAssetsResourcePackProvider;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3283;
import net.minecraft.class_3285;

/** Offers the local assets folder as a resource pack, next to the game's own packs. */
@Mixin(class_3283.class)
public abstract class ResourcePackManagerMixin {
    @Shadow @Final @Mutable private Set<class_3285> field_14227;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void slimefunhelper$addLocalAssets(class_3285[] providers, CallbackInfo ci) {
        // LinkedHashSet keeps the game's providers in their order and puts the local assets
        // provider last.
        Set<class_3285> withLocalAssets = new LinkedHashSet<>(field_14227);
        withLocalAssets.add(new LocalAssetsResourcePackProvider(FabricLoader.getInstance().getGameDir()));
        field_14227 = withLocalAssets;
    }
}

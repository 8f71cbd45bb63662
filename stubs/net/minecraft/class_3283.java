// Stand-in for Minecraft's class_3283 (the resource pack manager): the providers asked for packs;
// every pack they give is enabled, at the top or the bottom of the list as it asks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3283 {
    public final List<class_3285> providers = new ArrayList<>();

    public List<class_3262> openEnabledPacks(class_3262 modResources) {
        List<class_3262> packs = new ArrayList<>(List.of(modResources));
        for (class_3285 provider : providers) {
            provider.method_14453(profile -> {
                if (profile.position().comp_2334() == class_3288.class_3289.field_14281) packs.add(profile.method_14458());
                else packs.add(0, profile.method_14458());
            });
        }
        return packs;
    }
}

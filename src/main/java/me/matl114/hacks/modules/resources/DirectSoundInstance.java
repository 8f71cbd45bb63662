/*
 * Sound instance that carries its own one-entry sound set. It plays the given id with the
 * streamed, preload and distance values chosen by the caller, ignoring the manager passed to
 * method_4783. The constructor hands position and playback settings to class_1109 and builds the
 * single class_1111. ui() is a factory for a relative, non-looping sound at 0,0,0 made from a file
 * id.
 */
package me.matl114.hacks.modules.resources;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1111;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1146;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_5862;

@Environment(EnvType.CLIENT)
public final class DirectSoundInstance extends class_1109 {
    private final class_1146 soundSet;

    public DirectSoundInstance(
        class_2960 id,
        class_3419 category,
        float volume,
        float pitch,
        class_5819 random,
        boolean looping,
        int delay,
        class_1113.class_1114 attenuation,
        double x,
        double y,
        double z,
        boolean relative,
        boolean streamed,
        boolean preload,
        int staticSoundDistance
    ) {
        super(id, category, volume, pitch, random, looping, delay, attenuation, x, y, z, relative);
        this.soundSet = new class_1146(id, null);
        // Volume and pitch inside this entry are fixed at 1.0 with weight 1; the caller's volume
        // and pitch go to the parent instance instead.
        class_1111 resourceSound = new class_1111(
            id,
            class_5862.method_33908(1.0F),
            class_5862.method_33908(1.0F),
            1,
            class_1111.class_1112.field_5474,
            streamed,
            preload,
            staticSoundDistance
        );
        this.soundSet.method_4885(resourceSound);
        // field_5444 is set here so it has a value before method_4783 is first called.
        this.field_5444 = resourceSound;
    }

    public static DirectSoundInstance ui(class_2960 fileId) {
        // The raw file id is converted through field_40575.method_45115, so callers pass the file
        // id and the instance holds the converted one.
        class_2960 playbackId = class_1111.field_40575.method_45115(fileId);
        return new DirectSoundInstance(
            playbackId,
            class_3419.field_15250,
            1.0F,
            1.0F,
            class_1113.method_43221(),
            false,
            0,
            class_1113.class_1114.field_5478,
            0.0,
            0.0,
            0.0,
            true,
            false,
            false,
            16
        );
    }

    @Override
    public class_1146 method_4783(class_1144 soundManager) {
        // field_5444 is re-picked from the set with field_38800 on every call. With a single
        // entry, resourceSound is the only one it can get.
        this.field_5444 = this.soundSet.method_4887(this.field_38800);
        return this.soundSet;
    }
}

/*
 * Checks the local folder under gameDir/slimefunhelper/assets and the client-side slimefunhelper
 * assets command. Setup writes two sound files, loads resources and joins. chat() clears the chat
 * list, sends one command through method_45730 and returns the lines that command produced. The
 * second test reads a file back through the resource manager, then plays a DirectSoundInstance
 * before and after preloading it.
 */
package me.matl114.hacks.modules.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.utils.config.AssetPath;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

class CustomResourcesTest {
    @TempDir
    Path gameDir;
    class_310 client;
    Path sounds;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        sounds = gameDir.resolve("slimefunhelper/assets/slimefunhelper/sounds");
        Files.createDirectories(sounds);
        // Only the leading bytes matter here: beep.ogg passes the Ogg check and noise.ogg fails
        // it, as the messages show.
        Files.write(sounds.resolve("beep.ogg"), "OggS-data".getBytes());
        Files.write(sounds.resolve("noise.ogg"), "RIFF".getBytes());
        // Loading resources after writing the files and before joining lets the resource manager
        // see them.
        ExampleClient.loadResources(client);
        ExampleClient.run(client, "join");
    }

    List<String> chat(String command) {
        var messages = client.field_1705.method_1743().messages;
        // Clearing first means each call returns only the lines its own command added.
        messages.clear();
        client.method_1562().method_45730(command);
        return messages.stream().map(class_2561::getString).toList();
    }

    @Test
    void theAssetsCommandPlaysOpensAndReloads() throws Exception {
        assertEquals(List.of("Queued audio resource slimefunhelper:sounds/beep.ogg"), chat("slimefunhelper assets play sounds/beep.ogg"));
        // A missing file gives a chat message rather than an exception.
        assertEquals(List.of("Audio resource is empty or missing: slimefunhelper:sounds/gone.ogg"), chat("slimefunhelper assets play sounds/gone.ogg"));
        assertTrue(chat("slimefunhelper assets play sounds/noise.ogg").contains(
            "Unable to play audio resource slimefunhelper:sounds/noise.ogg: Not an Ogg Vorbis file: slimefunhelper:sounds/noise.ogg"));
        assertEquals(List.of("Missing argument: <path>"), chat("slimefunhelper assets play"));
        // An unknown sub-command is answered with the usage.
        assertEquals(List.of("Unknown sub-command: stop. Usage: [openfolder | reload | play <path>]"), chat("slimefunhelper assets stop"));
        // A path containing a colon is rejected before any lookup.
        assertEquals(List.of("Invalid local sound path: Bad:name"), chat("slimefunhelper assets play Bad:name"));
        assertEquals(List.of("Opened SlimefunHelper assets folder"), chat("slimefunhelper assets openfolder"));
        // openfolder hands the assets root to method_668(), and the last entry of its opened list
        // is checked.
        assertEquals(AssetPath.assetsRoot(), class_156.method_668().opened.get(class_156.method_668().opened.size() - 1));
        assertTrue(client.method_1562().sentCommands.isEmpty(), "the mod's commands never reach the server");
        // A command the mod does not own prints nothing locally and is forwarded unchanged to
        // sentCommands.
        assertEquals(List.of(), chat("say hi"));
        assertEquals(List.of("say hi"), client.method_1562().sentCommands);

        // field_40576 is non-empty after the earlier plays; the reload prints nothing and empties
        // it.
        assertFalse(client.method_1483().field_40576.isEmpty());
        assertEquals(List.of(), chat("slimefunhelper assets reload"));
        assertTrue(client.method_1483().field_40576.isEmpty(), "the reload rebuilt the sound manager's files");
    }

    @Test
    void theLocalFolderIsAResourcePackAndDirectSoundsPlayFromIt() throws Exception {
        class_2960 file = class_2960.method_60655("slimefunhelper", "sounds/beep.ogg");
        // The slimefunhelper namespace resolves to the local folder; try-with-resources closes the
        // stream.
        try (var in = client.method_1478().method_14486(file).orElseThrow().method_14482()) {
            assertEquals("OggS-data", new String(in.readAllBytes()));
        }
        assertTrue(Files.isDirectory(gameDir.resolve("slimefunhelper/assets")));
        var sound = DirectSoundInstance.ui(file);
        // The sound id drops the sounds/ prefix and the .ogg suffix, so sounds/beep.ogg becomes
        // slimefunhelper:beep.
        assertEquals(class_2960.method_60655("slimefunhelper", "beep"), sound.method_4775());
        client.method_1483().method_4873(sound);
        assertFalse(client.method_1483().method_4877(sound), "not yet known to the sound manager");
        // preloadSound is true for an existing file and false for AssetPath.EMPTY. After
        // preloading, the same instance plays.
        assertTrue(CustomResources.preloadSound(AssetPath.of("sounds/beep.ogg")));
        client.method_1483().method_4873(sound);
        assertTrue(client.method_1483().method_4877(sound));
        assertFalse(CustomResources.preloadSound(AssetPath.EMPTY));
    }
}

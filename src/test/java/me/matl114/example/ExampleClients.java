package me.matl114.example;

import java.nio.file.Path;

import net.minecraft.class_310;

/** Starts the example's client over a game folder of the test's own, as every test does first. */
public final class ExampleClients {
    private ExampleClients() {}

    public static class_310 start(Path gameDir) throws Exception {
        System.setProperty("fabric.gameDir", gameDir.toString());
        class_310 client = new class_310();
        ExampleClient.start();
        return client;
    }
}

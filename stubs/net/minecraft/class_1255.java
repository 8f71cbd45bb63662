// Stand-in for Minecraft's class_1255 (a thread executor): the stand-in runs on one thread, so a
// task handed to it runs at once.
package net.minecraft;

public abstract class class_1255<R extends Runnable> {
    public void method_63588(Runnable task) {
        task.run();
    }
}

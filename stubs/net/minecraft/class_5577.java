// Stand-in for Minecraft's class_5577 (a world's entity lookup): an entity by its UUID.
package net.minecraft;

import java.util.UUID;

public interface class_5577<T> {
    T method_31808(UUID uuid);
}

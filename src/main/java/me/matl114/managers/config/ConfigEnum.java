package me.matl114.managers.config;

/** An enum that a config entry can hold; the type key names its group of choices. */
public interface ConfigEnum {
    String getConfigEnumType();

    default boolean isIn(ConfigEnum... values) {
        for (ConfigEnum value : values) {
            if (value == this) return true;
        }
        return false;
    }
}

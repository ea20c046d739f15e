// Stand-in for Cloth Config's AutoConfig config type.
package me.shedaniel.autoconfig;

public interface ConfigData {
    /** Called after the config is read from its file. */
    default void validatePostLoad() {
    }
}

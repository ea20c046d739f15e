// Stand-in for Mod Menu's entrypoint type ("modmenu" in fabric.mod.json): a mod offers the factory
// of its settings screen here.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}

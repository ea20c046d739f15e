// Stand-in for Cloth Config's AutoConfig field annotations. Only Excluded is read (by the plain
// settings screen); the others lay out the real GUI.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public @interface ConfigEntry {
    @interface Category {
        String value();
    }

    @interface Gui {
        @interface Tooltip {
        }

        @Retention(RetentionPolicy.RUNTIME)
        @interface Excluded {
        }

        @interface EnumHandler {
            EnumDisplayOption option();

            enum EnumDisplayOption {
                DROPDOWN, BUTTON
            }
        }
    }
}

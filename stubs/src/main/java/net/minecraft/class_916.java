// Stand-in for Minecraft's ItemEntityRenderer: extracts a render state from a dropped item, then
// submits it to be drawn with the pose it is given.
package net.minecraft;

import net.fabricmc.loader.Mixins;

public class class_916 {
    public void extractRenderState(class_1542 entity, class_10039 state, float partialTick) {
        Mixins.call(class_916.class, "extractRenderState", false, () -> {
            state.stack = entity.method_6983();
            return null;
        }, entity, state, partialTick);
    }

    public void submit(class_10039 state, class_4587 poseStack, class_11659 collector, class_12075 camera) {
        Mixins.call(class_916.class, "submit", false, () -> {
            collector.submitted.put(state, poseStack.pose.m00());
            return null;
        }, state, poseStack, collector, camera);
    }
}

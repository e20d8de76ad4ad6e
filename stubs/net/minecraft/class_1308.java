// Stand-in for Minecraft's class_1308 (MobEntity), not the game: a mob whose AI can be disabled.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean aiDisabled;

    protected class_1308(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    /** Host side: whether the AI is disabled. */
    public boolean isAiDisabled() {
        return aiDisabled;
    }
}

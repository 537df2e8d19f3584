// Stand-in for class_1309, Minecraft's LivingEntity.
package net.minecraft;

public abstract class class_1309 {
}

// Stand-in for class_1657, Minecraft's PlayerEntity.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
}

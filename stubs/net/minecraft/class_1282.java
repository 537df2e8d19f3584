// Stand-in for class_1282, Minecraft's DamageSource.
package net.minecraft;

public class class_1282 {
}

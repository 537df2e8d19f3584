// Stand-in for class_7157, the registry access given to command registration.
package net.minecraft;

public class class_7157 {
}

// Stand-in for Minecraft's ArmorTrim: only its presence on a stack matters here.
package net.minecraft;

public class class_8053 {
}

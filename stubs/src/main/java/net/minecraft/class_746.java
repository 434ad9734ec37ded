// Stand-in for Minecraft's ClientPlayerEntity: present while the client is in a world.
package net.minecraft;

public class class_746 {
}

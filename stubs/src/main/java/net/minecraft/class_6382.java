// Stand-in for Minecraft's NarrationMessageBuilder: the stand-in narrates nothing.
package net.minecraft;

public interface class_6382 {
}

// Stand-in for Minecraft's Window: knows which keys are held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    private static long nextHandle = 1;
    private final long handle = nextHandle++;
    public final Set<Integer> heldKeys = new HashSet<>();

    public long method_4490() { return handle; }
}

// Stand-in for Minecraft's ToastManager: shows toasts as lines "[toast] ...".
package net.minecraft;

public class class_374 {
    void add(String toast) {
        System.out.println("[toast] " + toast);
    }
}

/*
 * Client-only entry point: at client startup it logs a line, then calls GroupManager.load and then
 * HotkeyManager.init, in that order.
 */
package net.lanveto;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.lanveto.data.GroupManager;
import net.lanveto.logic.HotkeyManager;

@Environment(EnvType.CLIENT)
public class LanveToClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        LanveTo.LOGGER.info("Switch Mod client init for 1.21.5!");
        GroupManager.load();
        HotkeyManager.init();
    }
}

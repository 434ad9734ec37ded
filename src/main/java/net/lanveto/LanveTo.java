/*
 * Common entry point of the mod. It defines the mod id constant and a shared logger, and at
 * startup it only logs one line.
 */
package net.lanveto;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanveTo implements ModInitializer {
    public static final String MOD_ID = "switch";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Switch Mod common init!");
    }
}

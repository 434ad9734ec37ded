package net.lanveto.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.lanveto.gui.SwitchSettingsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {

    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Injected at TAIL so that the screen's own buttons already exist when we search them.
     */
    @Inject(method = "method_20543", at = @At("TAIL"))
    private void addSwitchButton(CallbackInfo ci) {
        // Find the Mods button position so we can insert right after it
        int modsButtonY = -1;
        int modsButtonHeight = 20;

        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4185 btn) {
                // This matches the exact label "Mods", so a differently worded label gets no
                // Switch button.
                if (btn.method_25369().getString().equals("Mods")) {
                    modsButtonY = btn.method_46427();
                    modsButtonHeight = btn.method_25364();
                    break;
                }
            }
        }

        // Fallback: if we can't find "Mods", bail out
        if (modsButtonY < 0) {
            return;
        }

        // For example, 100 + 20 + 4 = 124, which leaves a 4px gap below the Mods button.
        int insertY = modsButtonY + modsButtonHeight + 4;

        // Shift all buttons below the Mods button down by 24px to make room
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4185 btn) {
                // The strict > leaves buttons on the same row as Mods in place. 24 is the new
                // button's height of 20 plus the 4px gap.
                if (btn.method_46427() > modsButtonY && !btn.method_25369().getString().equals("Mods")) {
                    btn.method_46419(btn.method_46427() + 24);
                }
            }
        }

        // Insert "Switch Settings" right after "Mods"
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Switch Settings"),
                button -> field_22787.method_1507(new SwitchSettingsScreen(this)))
                .method_46434(this.field_22789 / 2 - 102, insertY, 204, 20)
                .method_46431());
    }
}

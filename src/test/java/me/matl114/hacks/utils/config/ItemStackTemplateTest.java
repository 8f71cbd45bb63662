/*
 * Walks an ItemStackTemplate setting through its widget and codec. With a player joined and five
 * rockets placed where the import reads the main hand, the value widget's import button copies
 * that stack, its editor screen changes the count to 3, and the template survives a JSON encode
 * and parse. Setting a new type on the read template replaces the stack with a single item of that
 * type.
 */
package me.matl114.hacks.utils.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.serialization.JsonOps;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.utils.config.BaseAttrKeyValue;

import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

class ItemStackTemplateTest {
    @TempDir
    Path gameDir;

    @Test
    void aTemplateIsImportedFromTheHandEditedAndStored() throws Exception {
        class_310 client = ExampleClients.start(gameDir);
        ExampleClient.run(client, "join");
        ExampleClient.run(client, "slot 0 36 firework_rocket 5");
        // Starts from a template of a different item, so the import must change the type as well
        // as the count.
        var value = new BaseAttrKeyValue<>("item", new ItemStackTemplate(class_1802.field_8833), ItemStackTemplate.TYPE.getWidgetFactory(), null);
        // With a player: the preview at 0, the id input from 20, the editor at 140 and the import at 160.
        var widget = value.generateValueWidget(ElementFactory.DEFAULT, 0, 0, 200, 20);
        // x 170 falls in the import button, which starts at 160 on a 200-wide widget.
        widget.onMouseClicked(170, 10, 0);
        assertEquals("5 minecraft:firework_rocket", value.get().itemStack().toString(), "the stack in the main hand");

        // x 150 hits the editor button, which opens the editor as the client's current screen.
        widget.onMouseClicked(150, 10, 0);
        class_437 editor = client.field_1755;
        // The editor panel is taken as 260 wide and min(220, screen height) tall, centred; the
        // clicks below are offsets from its top-left corner.
        int x = (editor.field_22789 - 260) / 2, y = (editor.field_22790 - Math.min(220, editor.field_22790)) / 2;
        ExampleClient.run(client, "click " + (x + 85) + " " + (y + 28)); // the count field, after its text
        // Sends key 259, types 3, then clicks 14 pixels above the panel's bottom edge to finish
        // the edit.
        for (String line : new String[] {"key 259", "type 3", "click " + (x + 100) + " " + (y + Math.min(220, editor.field_22790) - 14)}) ExampleClient.run(client, line);
        assertEquals("3 minecraft:firework_rocket", value.get().itemStack().toString(), "the count edited and done");

        // Round trip through the type's codec in JSON; the encoded form serves as the failure
        // message.
        var stored = ItemStackTemplate.TYPE.codec().encodeStart(JsonOps.INSTANCE, value.get()).getOrThrow();
        var read = ItemStackTemplate.TYPE.codec().parse(JsonOps.INSTANCE, stored).getOrThrow();
        assertEquals("3 minecraft:firework_rocket", read.itemStack().toString(), stored.toString());
        read.setType(class_2960.method_60654("elytra"));
        assertEquals("1 minecraft:elytra", read.itemStack().toString(), "a new type starts a new stack");
    }
}

// Stand-in for Minecraft's class_7887 (the game's built-in registries), the worldgen entries the
// mod reads: the End's and the overworld's biomes and settings, the overworld's surface density
// functions (offset 0, factor 1) and carvers, the End city, whose stand-in layout
// is a plain one (a base, a tower of one to three pieces turned one way, and a ship beside it one
// time in three), and the ancient city (a centre with buildings on two sides), all from the seed
// and chunk.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class class_7887 {
    private class_7887() {}

    private static class_5455.class_6890 registries;

    /** Made once, as the game's are. */
    public static synchronized class_5455.class_6890 method_46817() {
        if (registries == null) registries = create();
        return registries;
    }

    private static class_5455.class_6890 create() {
        class_5455.class_6890 registries = new class_5455.class_6890();
        for (String biome : List.of("the_end", "end_highlands", "end_midlands", "end_barrens", "small_end_islands", "plains", "deep_dark")) {
            registries.register(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(biome)), new class_1959());
        }
        registries.register(class_5284.field_26358, new class_5284());
        var biomes = registries.<class_1959>method_46762(class_7924.field_41236);
        var endCityBiomes = new class_6885<>(Set.<class_6880<class_1959>>of(
                biomes.method_46747(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("end_highlands"))),
                biomes.method_46747(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("end_midlands")))));
        registries.register(class_5321.method_29179(class_7924.field_41246, class_2960.method_60656("end_city")), new EndCity(endCityBiomes));
        registries.register(class_5284.field_26355, new class_5284());
        registries.register(class_8198.field_42992, new class_8197());
        registries.register(class_6954.field_37694, pos -> 0.0);
        registries.register(class_6954.field_37125, pos -> 1.0);
        registries.register(class_5463.field_33119, new class_2922<>(0.15F, 1));
        registries.register(class_5463.field_34968, new class_2922<>(0.07F, 1));
        registries.register(class_5463.field_33120, new class_2922<>(0.02F, 2));
        var deepDark = new class_6885<>(Set.<class_6880<class_1959>>of(
                biomes.method_46747(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("deep_dark")))));
        registries.register(class_5321.method_29179(class_7924.field_41246, class_2960.method_60656("ancient_city")), new AncientCity(deepDark));
        return registries;
    }

    /** A city centre with one to three buildings on each side, turned one way. */
    private static final class AncientCity extends class_5434 {
        AncientCity(class_6885<class_1959> biomes) {
            super(biomes, -51);
        }

        @Override
        protected List<class_3443> layout(class_3485 templates, long seed, class_2338 start) {
            Random random = new Random(seed ^ start.method_10263() * 341873128712L ^ start.method_10260() * 132897987541L);
            class_2470 rotation = class_2470.values()[random.nextInt(4)];
            List<class_3443> pieces = new ArrayList<>();
            pieces.add(piece(templates, "ancient_city/city_center/city_center_1", start, rotation));
            for (int side = -1; side <= 1; side += 2) {
                for (int i = 1 + random.nextInt(3); i > 0; i--) {
                    // Buildings sit in a row, 24 blocks apart, along one turned axis, whereas the
                    // game's ancient city grows its pieces by jigsaw from the centre's
                    // connections.
                    int[] offset = rotation.rotate(side * 24 * i, 0);
                    String building = random.nextBoolean() ? "ancient_city/structures/barracks" : "ancient_city/structures/tall_ruin_1";
                    pieces.add(piece(templates, building, new class_2338(start.method_10263() + offset[0], start.method_10264(), start.method_10260() + offset[1]), rotation));
                }
            }
            return pieces;
        }

        private static class_3790 piece(class_3485 templates, String template, class_2338 pos, class_2470 rotation) {
            return new class_3790(templates, new class_3781(com.mojang.datafixers.util.Either.left(class_2960.method_60656(template))), pos, rotation);
        }
    }

    private static final class EndCity extends class_3195 {
        EndCity(class_6885<class_1959> biomes) {
            super(biomes);
        }

        @Override
        protected List<class_3443> layout(class_3485 templates, long seed, class_1923 chunk) {
            Random random = new Random(seed ^ chunk.field_9181 * 341873128712L ^ chunk.field_9180 * 132897987541L);
            class_2470 rotation = class_2470.values()[random.nextInt(4)];
            int x = chunk.field_9181 * 16 + 8, z = chunk.field_9180 * 16 + 8;
            List<class_3443> pieces = new ArrayList<>();
            int y = class_3754.END_SURFACE;
            for (String template : stack(random)) {
                var piece = new class_3342.class_3343(templates, template, new class_2338(x, y, z), rotation);
                pieces.add(piece);
                y = piece.method_14935().method_35419() + 1;
            }
            if (random.nextInt(3) == 0) {
                int[] offset = rotation.rotate(0, 24);
                pieces.add(new class_3342.class_3343(templates, "ship", new class_2338(x + offset[0], y, z + offset[1]), rotation));
            }
            return pieces;
        }

        private static List<String> stack(Random random) {
            List<String> templates = new ArrayList<>(List.of("base_floor", "base_roof", "tower_base"));
            for (int i = 1 + random.nextInt(3); i > 0; i--) templates.add("tower_piece");
            templates.add("tower_top");
            return templates;
        }
    }
}

/*
 * Registers a client-side /pellador command that prints entries of field_1687's method_18456 list
 * with block coordinates and distance from field_1724: either all of them, nearest first, or one
 * chosen by name. register builds the Brigadier tree, whose four branches call locateAll or
 * locateOne with an includeNpc flag, and PLAYER_SUGGESTIONS completes the name argument. isNpc
 * filters entries unless --npc is given, distColor colours the distance and sendHeader frames the
 * output. Each handler reads the client state fresh from class_310.method_1551(), so nothing is
 * kept between runs.
 */
package fr.pellador;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_742;

public class PellaDorCommand {

    // -------------------------------------------------------------------------
    // Autocomplete — joueurs connectés, filtré selon ce que l'utilisateur tape
    // -------------------------------------------------------------------------
    private static final SuggestionProvider<FabricClientCommandSource> PLAYER_SUGGESTIONS =
            (ctx, builder) -> {
                class_310 mc = class_310.method_1551();
                if (mc.field_1687 != null) {
                    // getRemaining is the partial argument, lowercased with Locale.ROOT so the
                    // prefix test ignores case whatever the system locale; an empty string matches
                    // every name, so completing an empty argument offers all of them.
                    String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
                    // These are the same filters as locateAll without --npc, so field_1724 and
                    // NPCs are never suggested and an NPC name must be typed in full.
                    mc.field_1687.method_18456().stream()
                            .filter(p -> !p.equals(mc.field_1724))
                            .filter(p -> !isNpc(p))                         // masque les NPC
                            .map(p -> p.method_5477().getString())
                            .filter(n -> n.toLowerCase(Locale.ROOT).startsWith(typed))
                            .forEach(builder::suggest);
                }
                // This is returned even when field_1687 is null, which gives an empty suggestion
                // list rather than an error.
                return builder.buildFuture();
            };

    // -------------------------------------------------------------------------
    // Enregistrement — appelé via ClientCommandRegistrationCallback
    // -------------------------------------------------------------------------
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // Brigadier prefers a matching literal over an argument, so /pellador --npc runs the full
        // NPC listing rather than looking up a player named --npc.
        dispatcher.register(
                ClientCommandManager.literal("pellador")

                        // /pellador
                        .executes(ctx -> locateAll(ctx.getSource(), false))

                        // /pellador --npc
                        .then(ClientCommandManager.literal("--npc")
                                .executes(ctx -> locateAll(ctx.getSource(), true))
                        )

                        // /pellador <joueur>
                        .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(ctx -> locateOne(
                                        ctx.getSource(),
                                        StringArgumentType.getString(ctx, "player"),
                                        false
                                ))
                                // /pellador <joueur> --npc
                                .then(ClientCommandManager.literal("--npc")
                                        .executes(ctx -> locateOne(
                                                ctx.getSource(),
                                                StringArgumentType.getString(ctx, "player"),
                                                true
                                        ))
                                )
                        )
        );
    }

    // -------------------------------------------------------------------------
    // Utilitaires
    // -------------------------------------------------------------------------

    /**
     * Détecte les NPC (PNJ) :
     * - nom commençant par un crochet  →  [Villageois]
     * - UUID dont les bits de poids fort sont nuls
     */
    private static boolean isNpc(class_742 p) {
        String name = p.method_5477().getString();
        // Either test alone marks an NPC: a name like [Guard] counts whatever its UUID, and a UUID
        // whose upper 64 bits are zero counts whatever its name.
        return name.startsWith("[") || p.method_5667().getMostSignificantBits() == 0;
    }

    /** Renvoie un code couleur § selon la distance (rouge proche → vert loin) */
    private static String distColor(double dist) {
        // The bounds are strict: 49.9 gives §c, exactly 50 gives §e, 149.9 gives §e and 150 gives
        // §a.
        return dist < 50 ? "§c" : dist < 150 ? "§e" : "§a";
    }

    /** Envoie une ligne décorative de séparation */
    private static void sendHeader(FabricClientCommandSource source, String title) {
        source.sendFeedback(
                class_2561.method_43470("§8§m----§r §b§l" + title + "§r §8§m----§r")
        );
    }

    // -------------------------------------------------------------------------
    // Commande : tous les joueurs
    // -------------------------------------------------------------------------
    private static int locateAll(FabricClientCommandSource source, boolean includeNpc) {
        class_310 mc = class_310.method_1551();
        // Returning 0 tells Brigadier the command did nothing; this happens while no world or no
        // field_1724 is loaded.
        if (mc.field_1687 == null || mc.field_1724 == null) return 0;

        // Sorting on method_5858 rather than its square root gives the same order, because sqrt is
        // increasing, and avoids a root on every comparison.
        List<class_742> players = mc.field_1687.method_18456().stream()
                .filter(p -> !p.equals(mc.field_1724))
                .filter(p -> includeNpc || !isNpc(p))
                .sorted(Comparator.comparingDouble(p -> p.method_5858(mc.field_1724)))
                .toList();

        if (players.isEmpty()) {
            source.sendFeedback(class_2561.method_43470("§c✗ §7No players found nearby."));
            return 0;
        }

        sendHeader(source, "Nearby Players");

        for (int i = 0; i < players.size(); i++) {
            class_742 p = players.get(i);
            class_2338 pos = p.method_24515();
            // The square root of method_5858 is the distance shown; for example, a value of 2500
            // prints 50.0m in §e.
            double dist = Math.sqrt(p.method_5858(mc.field_1724));

            // The index is shown 1-based, so the nearest entry prints as 1.
            source.sendFeedback(class_2561.method_43470(String.format(
                    "§7%d. §f%s §8│ §7X§f%d §7Y§f%d §7Z§f%d §8│ %s%.1fm",
                    i + 1,
                    p.method_5477().getString(),
                    pos.method_10263(), pos.method_10264(), pos.method_10260(),
                    distColor(dist), dist
            )));
        }

        // The plural is added only above one: 1 gives "1 player found" and 3 gives "3 players
        // found".
        source.sendFeedback(class_2561.method_43470(
                "§8§m----§r §7" + players.size() + " player" + (players.size() > 1 ? "s" : "") + " found §8§m----§r"
        ));
        return 1;
    }

    // -------------------------------------------------------------------------
    // Commande : joueur précis
    // -------------------------------------------------------------------------
    private static int locateOne(FabricClientCommandSource source, String name, boolean includeNpc) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return 0;

        // Unlike locateAll, field_1724 is not filtered out here. The match ignores case, so steve
        // finds Steve, and if several names match, only the first in method_18456 order is shown.
        mc.field_1687.method_18456().stream()
                .filter(p -> p.method_5477().getString().equalsIgnoreCase(name))
                .filter(p -> includeNpc || !isNpc(p))
                .findFirst()
                .ifPresentOrElse(p -> {
                    class_2338 pos = p.method_24515();
                    double dist = Math.sqrt(p.method_5858(mc.field_1724));
                    sendHeader(source, p.method_5477().getString());
                    source.sendFeedback(class_2561.method_43470(String.format(
                            "§7X §f%d  §7Y §f%d  §7Z §f%d",
                            pos.method_10263(), pos.method_10264(), pos.method_10260()
                    )));
                    source.sendFeedback(class_2561.method_43470("§7Distance: " + distColor(dist) + String.format("%.1fm", dist)));
                    source.sendFeedback(class_2561.method_43470("§8§m------------------§r"));
                }, () -> {
                    source.sendFeedback(class_2561.method_43470("§c✗ §7Player §f" + name + " §7not found."));
                });

        // Returns 1 whether or not a match was found, unlike locateAll, which returns 0 on an
        // empty result.
        return 1;
    }
}

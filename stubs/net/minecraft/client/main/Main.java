// Stand-in for the Minecraft client with the Fabric loader: loads the mod from fabric.mod.json and runs chat lines.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

public class Main {

    /** Runs each client entrypoint of fabric.mod.json, then fires the command event into a new dispatcher. */
    public static CommandDispatcher<FabricClientCommandSource> loadMods() throws Exception {
        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")));
        // Only client entrypoints run here; the Fabric loader also runs a mod's main entrypoints
        // on the client, before these.
        for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Listeners get a null registry access here, while Fabric API passes them the game's
        // command registry access.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null));
        return dispatcher;
    }

    /** args[0]: the world file, a player a line as "name uuid x y z", you first. */
    public static void main(String[] args) throws Exception {
        List<class_742> players = Files.readAllLines(Path.of(args[0])).stream().map(line -> line.split(" "))
                .map(w -> new class_742(w[0], UUID.fromString(w[1]),
                        Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])))
                .toList();
        class_310.method_1551().field_1687 = new class_638(players);
        class_310.method_1551().field_1724 = players.get(0);
        CommandDispatcher<FabricClientCommandSource> dispatcher = loadMods();
        FabricClientCommandSource chat = message -> System.out.println(message.getString());

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine(), command = line.replaceFirst("^/", "");
            try {
                if (line.endsWith("\t")) dispatcher.complete(command.replace("\t", ""), chat).forEach(System.out::println);
                else if (line.startsWith("/")) dispatcher.execute(command, chat);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}

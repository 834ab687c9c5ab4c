/*
 * Drives the pellador client command end to end. The mod is loaded once into a shared dispatcher
 * through its fabric.mod.json entrypoints. Before each test a fixed world is put in the client
 * singleton, with the local player first. Command lines are run or completed against it, and the
 * chat text is compared exactly, colour codes included.
 */
package fr.pellador;

import static org.junit.Assert.assertEquals;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.*;

public class PellaDorCommandTest {
    /**
     * UUID_NPC differs from the players only by zero high UUID bits, and the tests expect it, like
     * the bracketed name, to be left out unless --npc is given.
     */
    private static final class_742 YOU = player("Alex", 1, -0.5, 0), STEVE = player("Steve", 1, 2.5, 4),
            BRACKET_NPC = player("[Villageois]", 1, 1, 0), UUID_NPC = player("Marchand", 0, 2, 0);
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;
    private final List<String> chat = new ArrayList<>();
    /**
     * Keeps each feedback line's string; run clears it first, so its returned list holds only that
     * run's output until the next run.
     */
    private final FabricClientCommandSource source = message -> chat.add(message.getString());
    private int result;

    @BeforeClass
    public static void loadMod() throws Exception {
        // Fixed so distances such as 5.0m don't depend on the machine's locale.
        Locale.setDefault(Locale.ROOT);
        dispatcher = Main.loadMods();
    }

    @Before
    public void defaultWorld() {
        // This order is also the completion order checked below; the first player becomes the
        // local one.
        world(YOU, player("Herobrine", 1, -0.5, 150), UUID_NPC, STEVE, BRACKET_NPC, player("Notch", 1, -50.5, 0));
    }

    private static class_742 player(String name, long uuidHighBits, double x, double z) {
        return new class_742(name, new UUID(uuidHighBits, 7), x, 64, z);
    }

    private static void world(class_742... players) {
        class_310.method_1551().field_1687 = new class_638(List.of(players));
        class_310.method_1551().field_1724 = players[0];
    }

    private List<String> run(String line) {
        chat.clear();
        result = dispatcher.execute(line, source);
        return chat;
    }

    @Test
    public void loadingRegistersPellador() {
        assertEquals(1, dispatcher.execute("pellador", source));
    }

    @Test
    public void listsOthersNearestFirst() {
        // Steve is 3 east and 4 south of Alex at X -0.5, so 5.0m, and his X 2.5 shows floored as
        // 2; Notch's -50.5 shows as -51.
        assertEquals(List.of("§8§m----§r §b§lNearby Players§r §8§m----§r",
                "§71. §fSteve §8│ §7X§f2 §7Y§f64 §7Z§f4 §8│ §c5.0m",
                "§72. §fNotch §8│ §7X§f-51 §7Y§f64 §7Z§f0 §8│ §e50.0m",
                "§73. §fHerobrine §8│ §7X§f-1 §7Y§f64 §7Z§f150 §8│ §a150.0m",
                "§8§m----§r §73 players found §8§m----§r"), run("pellador"));
        world(YOU, STEVE);
        assertEquals("§8§m----§r §71 player found §8§m----§r", run("pellador").get(2));
    }

    @Test
    public void npcFlagListsNpcs() {
        List<String> lines = run("pellador --npc");
        assertEquals("§71. §f[Villageois] §8│ §7X§f1 §7Y§f64 §7Z§f0 §8│ §c1.5m", lines.get(1));
        assertEquals(7, lines.size());
    }

    @Test
    public void findsOneIgnoringCase() {
        assertEquals(List.of("§8§m----§r §b§lSteve§r §8§m----§r", "§7X §f2  §7Y §f64  §7Z §f4",
                "§7Distance: §c5.0m", "§8§m------------------§r"), run("pellador sTEVE"));
        // Unlike the list, a name lookup also finds the local player.
        assertEquals("§7Distance: §c0.0m", run("pellador alex").get(2));
        assertEquals(List.of("§c✗ §7Player §fmarchand §7not found."), run("pellador marchand"));
    }

    @Test
    public void npcFlagFindsOneNpc() {
        assertEquals("§8§m----§r §b§lMarchand§r §8§m----§r", run("pellador marchand --npc").get(0));
    }

    @Test
    public void completesOthersNames() {
        assertEquals(List.of("--npc", "Herobrine", "Steve", "Notch"), dispatcher.complete("pellador ", source));
        assertEquals(List.of("Steve"), dispatcher.complete("pellador sT", source));
    }

    @Test
    public void nobodyElseOrOutsideAWorld() {
        world(YOU, BRACKET_NPC, UUID_NPC);
        assertEquals(List.of("§c✗ §7No players found nearby."), run("pellador"));
        assertEquals(0, result);
        class_310.method_1551().field_1687 = null;
        assertEquals(List.of(), run("pellador"));
        assertEquals(0, result);
        assertEquals(List.of("--npc"), dispatcher.complete("pellador ", source));
    }
}

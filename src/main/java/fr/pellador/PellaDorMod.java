package fr.pellador;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;

public class PellaDorMod implements ClientModInitializer {

	/**
	 * Registration runs each time the client command event fires, adding the tree to that
	 * dispatcher.
	 */
	@Override
	public void onInitializeClient() {
		// Enregistrement de la commande côté CLIENT
		// Cette commande ne s'envoie PAS au serveur, reste uniquement dans ton gameplay local
		ClientCommandRegistrationCallback.EVENT.register(
				(dispatcher, registryAccess) -> PellaDorCommand.register(dispatcher)
		);
	}
}

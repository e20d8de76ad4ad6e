package dornevan;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entry point for Teardown Physics; does nothing.
 */
public class TeardownPhysicsModClient implements ClientModInitializer {

    /**
     * Runs on the client only and adds no client-side setup.
     */
    @Override
    public void onInitializeClient() {
 
    }
}

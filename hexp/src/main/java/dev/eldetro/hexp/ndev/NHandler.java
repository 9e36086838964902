/*
 * Creates each of the six handlers once, when NHandler itself is built. The getters hand out those
 * same instances, so every caller shares their state, and the reload command works on the objects
 * that start-up filled.
 */
package dev.eldetro.hexp.ndev;

import dev.eldetro.hexp.ndev.handlers.CacheHandler;
import dev.eldetro.hexp.ndev.handlers.ConfigHandler;
import dev.eldetro.hexp.ndev.handlers.HooksHandler;
import dev.eldetro.hexp.ndev.handlers.MessageFeedbackHandler;
import dev.eldetro.hexp.ndev.handlers.SoundFeedbackHandler;
import dev.eldetro.hexp.ndev.handlers.UpdateHandler;

/**
 * Holds one of each handler for the plugin.
 */
public class NHandler {
    private final CacheHandler cacheHandler = new CacheHandler();
    private final ConfigHandler configurationHandler = new ConfigHandler();
    private final UpdateHandler updateHandler = new UpdateHandler();
    private final MessageFeedbackHandler messageFeedbackHandler = new MessageFeedbackHandler();
    private final HooksHandler hooksHandler = new HooksHandler();
    private final SoundFeedbackHandler soundFeedbackHandler = new SoundFeedbackHandler();

    // Getters
    public CacheHandler getCacheHandler() { return cacheHandler; }
    /**
     * The getter's name differs from its type: getConfigurationHandler returns the ConfigHandler.
     */
    public ConfigHandler getConfigurationHandler() { return configurationHandler; }
    public UpdateHandler getUpdateHandler() { return updateHandler; }
    public MessageFeedbackHandler getMessageFeedbackHandler() { return messageFeedbackHandler; }
    public HooksHandler getHooksHandler() { return hooksHandler; }
    public SoundFeedbackHandler getSoundFeedbackHandler() { return soundFeedbackHandler; }
}

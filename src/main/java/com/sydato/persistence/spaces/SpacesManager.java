package com.sydato.persistence.spaces;

/**
 * Knows the space that the app is in; it starts on the default space.
 */
public class SpacesManager {
    public static final long DEFAULT_SPACE_ID = 1;

    private static final SpacesManager INSTANCE = new SpacesManager();

    private final Space currentSpace = new Space(DEFAULT_SPACE_ID);

    public static SpacesManager get() {
        return INSTANCE;
    }

    public Space getCurrentSpace() {
        return currentSpace;
    }

    public static class Space {
        private final long id;

        public Space(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}

/**
* This interface holds debug flags.
*/
public interface Debug {
    /**
     * Every flag here is a compile-time constant set to false, so the compiler can drop the
     * branches they guard from the build.
     */
    static final boolean DEBUG = false;
    static final boolean DEBUG_TIMING = false;
    static final boolean DEBUG_STEP_BY_STEP = false;

    static final boolean SKIP_UI = false;
    static final boolean DEBUG_FONTS = false;
    static final boolean DEBUG_FPS_ONLY = false;
    static final boolean DEBUG_TOUCH_ZONE = false;
    static final boolean DEBUG_SPRITE_LOADING = false;
    static final boolean DEBUG_LOAD_MEMORY = false;
    static final boolean STEPPING_DEBUG = false;
}

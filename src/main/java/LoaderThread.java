/**
 * On its own thread, passes the profile name, or an empty string if there is none, to
 * GameConfig.runTask(11, ...). On any exception it sets the owner's loadFailed and calls
 * Game.setState(0).
 */
final class LoaderThread extends Thread {
    private final Game owner;

    LoaderThread(final Game owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            String name = "";
            if(Game.profile.hasName){
                name = Game.profile.name;
            }
            GameConfig.runTask(11, name);
        } catch (Exception e1) {
            this.owner.loadFailed = true;
            Game.setState(0);
        }
    }
}
